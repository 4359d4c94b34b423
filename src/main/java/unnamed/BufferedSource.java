/*
 * Declares a buffered byte source over an okio Buffer that can also be read as a
 * ReadableByteChannel or as an InputStream. Callers check how much is buffered with exhausted,
 * request and require, then read fixed-width integers, decimal or hexadecimal numbers, UTF-8 lines
 * and text, byte strings and byte arrays. Callers can also copy bytes into another Buffer, skip
 * bytes, or compare a range with a HeaderBlock.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;

public interface BufferedSource extends RawSource, ReadableByteChannel {
    Buffer buffer();

    boolean exhausted();

    void require(long byteCount);

    boolean request(long byteCount);

    byte readByte();

    short readShort();

    int readInt();

    long readLong();

    long readDecimalLong();

    long readHexadecimalLong();

    void skip(long byteCount);

    HeaderBlock readByteString(long byteCount);

    String readUtf8Line() throws EOFException;

    String readUtf8(long limit) throws EOFException;

    InputStream inputStream();

    void readFully(byte[] sink) throws EOFException;

    long readAll(Buffer sink);

    String readString(Charset charset);

    void readIntoBuffer(Buffer sink, long byteCount) throws EOFException;

    byte[] readByteArray();

    byte[] readByteArray(long byteCount);

    boolean rangeEquals(long offset, HeaderBlock bytes);
}
