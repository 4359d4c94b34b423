/*
 * Holds a byte string as a whole byte array starting at the offset that getOffset returns, which
 * is 0 here. Decoding, UTF-8 checks, coded input, hashing, substrings and writing all read size()
 * bytes from that offset. Equality against another instance of this class rejects at once on
 * unequal sizes or on two cached nonzero hashes that differ, and otherwise compares byte by byte.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;

public class LiteralByteString extends ByteString {
  public final byte[] bytes;

  /** Creates a {@code LiteralByteString} backed by the given array, without copying. */
  public LiteralByteString(byte[] bytes) {
    // Zero in hash marks it as not yet computed, and equals only trusts hashes that are nonzero.
    hash = 0;
    // getClass forces a NullPointerException here for a null array, before the array is stored.
    bytes.getClass();
    this.bytes = bytes;
  }

  /**
   * Return the byte at the given index.
   *
   * @param index index of the byte
   * @return the value
   */
  @Override
  public byte byteAt(int index) {
    return bytes[index];
  }

  @Override
  public byte byteAtUnchecked(int index) {
    return bytes[index];
  }

  @Override
  public int size() {
    return bytes.length;
  }

   public int getOffset() {
     return 0;
   }

  @Override
  public final String decodeString(Charset charset) {
    return new String(bytes, getOffset(), size(), charset);
  }

  // =================================================================
  // UTF-8 decoding

  @Override
  public final boolean isValidUtf8() {
    int offset = getOffset();
    int endIndex = offset + size();
    return Utf8Validator.INSTANCE.isValid(offset, bytes, endIndex);
  }

  @Override
  public final CodedInput newCodedInput() {
    return CodedInput.wrap(bytes, getOffset(), size(), true);
  }

  // =================================================================

  @Override
  public final Iterator iterator() {
    return new ByteIterator(this);
  }

  @Override
  public final ByteString substring(int endIndex) {
    // checkRange gives the length of the range from 0 to endIndex; a zero length returns the
    // shared EMPTY instance instead of a new object.
    int length = ByteString.checkRange(0, endIndex, size());

    if (length == 0) {
      return ByteString.EMPTY;
    } else {
      return new LiteralSubstring(bytes, getOffset(), length);
    }
  }

  @Override
  public final int partialHash(int h, int length) {
    int offset = getOffset();
    for (int i = offset; i < offset + length; ++i) {
      // Folds length bytes into h as h * 31 + b, starting at the offset; for bytes {1, 2} and h =
      // 0 this gives 31 * 1 + 2 = 33. Bytes are signed, so values above 127 add negatively.
      h = (h * 31) + bytes[i];
    }
    return h;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ByteString)) {
      return false;
    }

    if (size() != ((ByteString) other).size()) {
      return false;
    }
    if (size() == 0) {
      return true;
    }

    if (other instanceof LiteralByteString) {
      LiteralByteString otherAsLiteral = (LiteralByteString) other;

      int thisHash = hash;
      int otherHash = otherAsLiteral.hash;

      // A cached hash of zero means uncomputed, so only two nonzero hashes that differ prove
      // inequality without scanning the bytes.
      if (thisHash != 0 && otherHash != 0 && thisHash != otherHash) {
        return false;
      }

      return equalsRange((LiteralByteString) other, 0, size());
    } else {
      // Other ByteString kinds decide equality themselves.
      return other.equals(this);
    }
  }

  /** Check equality of the substring of given length of this object starting at zero with another {@code LiteralByteString} substring starting at offset. */
  final boolean equalsRange(LiteralByteString other, int offset, int length) {
    // Both checks reject ranges that would read past the end of other.
    if (length > other.size()) {
      throw new IllegalArgumentException("Length too large: " + length + size());
    }
    if (offset + length > other.size()) {
      throw new IllegalArgumentException(
          "Ran off end of other: " + offset + ", " + length + ", " + other.size());
    }

    byte[] thisBytes = bytes;
    byte[] otherBytes = other.bytes;
    int thisLimit = getOffset() + length;
    // Walks this array from its own start and the other array from its start plus offset, in step.
    for (int thisIndex = getOffset(), otherIndex = other.getOffset() + offset;
        (thisIndex < thisLimit);
        thisIndex++, otherIndex++) {
      if (thisBytes[thisIndex] != otherBytes[otherIndex]) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final void writeTo(CodedOutput output) throws IOException {
    output.writeRawBytes(getOffset(), bytes, size());
  }

}
