/*
 * Decodes protocol-buffer wire data straight from a ByteBuffer's memory through
 * MemoryAccess.accessor, keeping the cursor as an absolute address rather than a buffer index. The
 * tag, varint, fixed-width, byte and string readers all advance position toward bufferLimit, and
 * getTotalBytesRead measures from startAddress. pushLimit and popLimit nest message bounds: they
 * pull bufferLimit back to currentLimit and park the hidden tail in bufferSizeAfterLimit, so
 * isAtEnd and the bounds checks stop at the innermost limit. skipField uses the tag's low three
 * bits to pass over a field and calls skipMessage for groups.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferReader extends CodedInput {
   public final ByteBuffer buffer;
   /**
    * Absolute address of the next byte to read; each reader advances it past what it consumed.
    */
   public long position;
   /**
    * Absolute address one past the last readable byte, pulled back to the innermost pushed limit.
    */
   public long bufferLimit;
   /**
    * Base address of the buffer's storage; readStringRequireUtf8 subtracts it from position to get
    * a buffer index.
    */
   public final long bufferAddress;
   /**
    * Innermost limit as a byte count from startAddress; Integer.MAX_VALUE means no limit is
    * pushed.
    */
   public int currentLimit;
   /**
    * Bytes hidden beyond currentLimit, added back onto bufferLimit at the start of each
    * recomputation.
    */
   public int bufferSizeAfterLimit;
   /**
    * Most recent readTag result, 0 at end of input; checkLastTagWas compares against it.
    */
   public int lastTag;
   /**
    * Address of the buffer's position at construction, the origin for getTotalBytesRead and for
    * every limit.
    */
   public final long startAddress;

   // the flag is not used by this reader
   public ByteBufferReader(ByteBuffer buf, boolean immutable) {
      // Starts with no limit, so the first pushLimit may narrow the window to any size that fits.
      this.currentLimit = Integer.MAX_VALUE;
      this.buffer = buf;
      this.bufferAddress = MemoryAccess.accessor.readAddress(MemoryAccess.ADDRESS_OFFSET, buf);
      // The readable window is the buffer's position-to-limit slice turned into addresses; for
      // base A, position 2 and limit 10, reading starts at A+2 and stops at A+10.
      this.bufferLimit = this.bufferAddress + buf.limit();
      this.position = this.bufferAddress + buf.position();
      this.startAddress = this.position;
   }

   @Override
   public int readTag() throws ParseException {
      // Returns 0 instead of throwing at the end, so callers can loop until 0; because isAtEnd
      // checks bufferLimit, reaching a pushed limit also reads as 0.
      if (this.isAtEnd()) {
         this.lastTag = 0;
         return 0;
      } 
      this.lastTag = readRawVarint32();
      if (this.lastTag >>> 3 == 0) {
         // If we actually read zero (or any tag number corresponding to field
         // #0), then it's not
         // a tag.
         throw ParseException.invalidTag();
      } 
      return this.lastTag;
   }

   @Override
   public int readInt32() throws ParseException {
      return readRawVarint32();
   }

   @Override
   public long readInt64() throws ParseException {
      return readRawVarint64();
   }

   @Override
   public boolean skipField(int tag) throws ParseException {
      // A group end returns false so the caller can tell the end-group tag apart from a skipped
      // field.
      switch (tag & 7) {
         case 0: // varint, at most ten bytes
            // With at least ten bytes left, no per-byte bounds check is needed; a varint ends at
            // the first byte whose signed value is non-negative, that is, whose high bit is clear.
            if ((int)(this.bufferLimit - this.position) >= 10) {
               for (int i = 0; i < 10; i++) {
                  if (MemoryAccess.accessor.getByte(this.position++) >= 0) {
                     return true;
                  }
               }
               throw ParseException.malformedVarint();
            }
            // Near the end, each byte is bounds-checked first, so a varint cut off by bufferLimit
            // throws truncatedMessage instead of reading past it.
            for (int i = 0; i < 10; i++) {
               long pos = this.position;
               if (pos == this.bufferLimit) {
                  throw ParseException.truncatedMessage();
               }
               this.position = pos + 1;
               if (MemoryAccess.accessor.getByte(pos) >= 0) {
                  return true;
               }
            }
            throw ParseException.malformedVarint();
         case 1: // fixed64
            skipRawBytes(8);
            return true;
         case 2: // length-delimited
            // The varint prefix gives the byte count; skipRawBytes rejects a negative count or one
            // beyond bufferLimit.
            skipRawBytes(readRawVarint32());
            return true;
         case 3: // start group
            // The group's end tag must carry the same field number with wire type 4; for tag 27
            // (field 3, type 3) the expected value is 3 << 3 | 4 = 28.
            skipMessage();
            checkLastTagWas(tag >>> 3 << 3 | 4);
            return true;
         case 4: // end group
            return false;
         case 5: // fixed32
            skipRawBytes(4);
            return true;
         default:
            throw ParseException.invalidWireType();
      } 
   }

   /**
    * The fast path decodes only when at least ten bytes remain and otherwise defers to
    * readRawVarint64SlowPath, which bounds-checks each byte; a single byte below 128 returns at
    * once.
    */
   public int readRawVarint32() throws ParseException {
      long pos = this.position;
      if (this.bufferLimit == pos) {
         return (int)readRawVarint64SlowPath();
      } else {
         MemoryAccessor memoryAccessor = MemoryAccess.accessor;
         byte b1;
         if ((b1 = memoryAccessor.getByte(pos++)) >= 0) {
            this.position = pos;
            return b1;
         } else if (this.bufferLimit - pos < 9L) {
            return (int)readRawVarint64SlowPath();
         } else {
            int x;
            // Each byte is shifted into place and XORed in, and the sign of the running value
            // shows whether that byte ended the varint. Example: bytes 0x96 0x01 give b1 = -106,
            // then -106 ^ (1 << 7) = -234; that is negative, so the varint ends here, and -234 ^
            // -128 = 150.
            if ((x = b1 ^ memoryAccessor.getByte(pos++) << 7) < 0) {
               x ^= -128;
            } else {
               if ((x ^= memoryAccessor.getByte(pos++) << 14) >= 0) {
                  x ^= 16256;
               } else {
                  if ((x ^= memoryAccessor.getByte(pos++) << 21) < 0) {
                     x ^= -2080896;
                  } else {
                     byte b2;
                     x ^= (b2 = memoryAccessor.getByte(pos++)) << 28;
                     x ^= 266354560;
                     // A fifth byte with its high bit set means the value exceeds 32 bits; only
                     // the low 32 are kept, but up to five more bytes are consumed so the cursor
                     // lands after the whole varint.
                     if (b2 < 0) {
                        if (memoryAccessor.getByte(pos++) < 0) {
                           if (memoryAccessor.getByte(pos++) < 0) {
                             if (memoryAccessor.getByte(pos++) < 0) {
                               if (memoryAccessor.getByte(pos++) < 0) {
                                  if (memoryAccessor.getByte(pos++) < 0) {
                                     // The slow path rereads from the unchanged position and
                                     // throws malformedVarint once ten bytes all carry the high
                                     // bit.
                                     return (int)readRawVarint64SlowPath();
                                  }
                               } 
                             } 
                           } 
                        } 
                     } 
                  } 
               } 
            } 

            // position is written only on success, so any fallback above restarts from the
            // varint's first byte.
            this.position = pos;
            return x;
         } 
      } 
   }

   /**
    * Uses the same scheme widened to 64 bits with one branch per byte; from the shift of 28 on,
    * each byte is cast to long first so its high bits are not lost in int arithmetic.
    */
   public long readRawVarint64() throws ParseException {
      long pos = this.position;
      if (this.bufferLimit == pos) {
         return readRawVarint64SlowPath();
      }
      MemoryAccessor memoryAccessor = MemoryAccess.accessor;
      byte b1;
      if ((b1 = memoryAccessor.getByte(pos++)) >= 0) {
         this.position = pos;
         return b1;
      } else if (bufferLimit - pos < 9L) {
         return readRawVarint64SlowPath();
      } else {
         long x;
         if ((x = (b1 ^ memoryAccessor.getByte(pos++) << 7)) < 0) {
            x ^= -128;
         } else if ((x ^= memoryAccessor.getByte(pos++) << 14) >= 0) {
            x ^= 16256;
         } else if ((x ^= memoryAccessor.getByte(pos++) << 21) < 0) {
            x ^= -2080896;
         } else if ((x ^= (long)memoryAccessor.getByte(pos++) << 28) >= 0) {
            x ^= 266354560;
         } else if ((x ^= (long)memoryAccessor.getByte(pos++) << 35) < 0) {
            x ^= -34093383808L;
         } else if ((x ^= (long)memoryAccessor.getByte(pos++) << 42) >= 0) {
            x ^= 4363953127296L;
         } else if ((x ^= (long)memoryAccessor.getByte(pos++) << 49) < 0) {
            x ^= -558586000294016L;
         } else {
            x ^= (long)memoryAccessor.getByte(pos++) << 56;
            x ^= 71499008037633920L;
            // After nine bytes, a negative value means the ninth byte continued; the tenth must
            // then end the varint, or the slow path rereads and throws.
            if (x < 0L) {
               if (memoryAccessor.getByte(pos++) < 0L) {
                  return readRawVarint64SlowPath();
               }
            }
         }
         this.position = pos;
         return x;
      }
   }

   /**
    * Decodes byte by byte with a bounds check at each step, putting the low seven bits of each
    * byte in at shifts 0, 7, …, 63, so at most ten bytes are read. Running out throws
    * truncatedMessage, and a tenth byte with its high bit set throws malformedVarint. Unlike the
    * fast paths, it moves position as it goes.
    */
   public long readRawVarint64SlowPath() throws ParseException {
      long result = 0L;

      MemoryAccessor memoryAccessor = MemoryAccess.accessor;
      for (int shift = 0; shift < 64; shift += 7) {
         if (this.position == this.bufferLimit)
            throw ParseException.truncatedMessage();
         long pos = this.position;
         this.position = pos + 1;
         byte b = memoryAccessor.getByte(pos);
         result |= (long)(b & 127) << shift;
         if ((b & 128) == 0L) {
            return result;
         }
      } 

      throw ParseException.malformedVarint();
   }

   /**
    * Restores the bytes hidden by the previous limit, then hides whatever lies beyond
    * currentLimit. Example: with 100 bytes from startAddress and currentLimit 40,
    * bufferSizeAfterLimit becomes 60 and bufferLimit becomes startAddress+40; popping back to
    * Integer.MAX_VALUE makes all 100 readable again.
    */
   public void recomputeBufferSizeAfterLimit() {
      this.bufferLimit += (long)this.bufferSizeAfterLimit;
      int bufferEnd = (int)(this.bufferLimit - this.startAddress);
      if (bufferEnd > this.currentLimit) {
         this.bufferSizeAfterLimit = bufferEnd - this.currentLimit;
         this.bufferLimit -= (long)this.bufferSizeAfterLimit;
      } else {
         this.bufferSizeAfterLimit = 0;
      }

   }

   @Override
   public int pushLimit(int byteLimit) throws ParseException {
      if (byteLimit < 0) {
         throw ParseException.negativeSize();
      }
      // Turns a length relative to the cursor into a count from startAddress; with 10 bytes read,
      // pushLimit(5) sets currentLimit to 15.
      byteLimit += this.getTotalBytesRead();
      int oldLimit = this.currentLimit;
      // A limit beyond the enclosing one, or an int overflow that makes the sum negative, throws
      // truncatedMessage.
      if (byteLimit < 0 || byteLimit > oldLimit) {
         throw ParseException.truncatedMessage();
      } else {
         this.currentLimit = byteLimit;
         this.recomputeBufferSizeAfterLimit();
         return oldLimit;
      }
   }

   /**
    * Must be given the value pushLimit returned, with pops made in the reverse order of the
    * pushes.
    */
   @Override
   public void popLimit(int oldLimit) {
      this.currentLimit = oldLimit;
      this.recomputeBufferSizeAfterLimit();
   }

   public void skipRawBytes(int size) throws ParseException {
      // The check uses bufferLimit, so a skip can never cross the innermost limit.
      if (size < 0 || size > (int)(this.bufferLimit - this.position)) {
         if (size < 0) {
            throw ParseException.negativeSize();
         } else {
            throw ParseException.truncatedMessage();
         }
      } else {
         this.position += (long)size;
      }
   }

   @Override
   public boolean readBool() throws ParseException {
      // Any nonzero varint counts as true; the 64-bit read accepts values longer than one byte.
      return this.readRawVarint64() != 0;
   }

   @Override
   public LiteralByteString readBytes() throws ParseException {
      int length = this.readRawVarint32();
      LiteralByteString result;
      // A positive length that fits is copied into a fresh array, zero yields the shared
      // ByteString.EMPTY without copying, and a length past bufferLimit throws truncatedMessage.
      if (length > 0 && length <= (int)(this.bufferLimit - this.position)) {
         byte[] bytes = new byte[length];
         MemoryAccess.accessor.copyMemory(this.position, bytes, length);
         this.position += (long)length;
         result = new LiteralByteString(bytes);
         return result;
      } else if (length == 0) {
         result = ByteString.EMPTY;
         return result;
      } else if (length < 0) {
         throw ParseException.negativeSize();
      } else {
         throw ParseException.truncatedMessage();
      }
   }

   @Override
   public double readDouble() throws ParseException {
      return Double.longBitsToDouble(this.readRawLittleEndian64());
   }

   @Override
   public int readUInt32() throws ParseException {
      return this.readRawVarint32();
   }

   @Override
   public int readFixed32() throws ParseException {
      return this.readRawLittleEndian32();
   }

   @Override
   public long readFixed64() throws ParseException {
      return this.readRawLittleEndian64();
   }

   @Override
   public float readFloat() throws ParseException {
      return Float.intBitsToFloat(this.readRawLittleEndian32());
   }

   @Override
   public int readEnum() throws ParseException {
      return this.readRawVarint32();
   }

   @Override
   public long readUInt64() throws ParseException {
      return this.readRawVarint64();
   }

   @Override
   public int readSFixed32() throws ParseException {
      return this.readRawLittleEndian32();
   }

   @Override
   public long readSFixed64() throws ParseException {
      return this.readRawLittleEndian64();
   }

   @Override
   public int readSInt32() throws ParseException {
      return decodeZigZag32(this.readRawVarint32());
   }

   @Override
   public long readSInt64() throws ParseException {
      return decodeZigZag64(this.readRawVarint64());
   }

   @Override
   public String readString() throws ParseException {
      int size = this.readRawVarint32();
      String result;
      // Decodes through the String constructor with CharsetHolder.UTF_8 rather than through
      // Utf8Processor as readStringRequireUtf8 does.
      if (size > 0 && size <= (int)(this.bufferLimit - this.position)) {
         byte[] bytes = new byte[size];
         MemoryAccess.accessor.copyMemory(this.position, bytes, size);
         result = new String(bytes, CharsetHolder.UTF_8);
         this.position += (long)size;
         return result;
      } else if (size == 0) {
         return "";
      } else if (size < 0) {
         throw ParseException.negativeSize();
      } else {
         throw ParseException.truncatedMessage();
      }
   }

   @Override
   public String readStringRequireUtf8() throws ParseException {
      String str;

      int size = this.readRawVarint32();
      if (size > 0 && size <= (int)(this.bufferLimit - this.position)) {
         // Converts the address back to a buffer index; base A with position A+7 gives index 7.
         int bufferPos = (int)(this.position - this.bufferAddress);
         Utf8Processor processor = Utf8Validator.INSTANCE;
         ByteBuffer buf = this.buffer;
         // The decoder is chosen by buffer kind: array-backed buffers decode from the backing
         // array at arrayOffset plus the index, direct buffers use decodeUtf8Direct, and all
         // others use decodeUtf8Buffer.
         str = buf.hasArray() ? processor.decodeUtf8(buf.arrayOffset() + bufferPos, buf.array(), size)
               : buf.isDirect() ? processor.decodeUtf8Direct(bufferPos, size, buf)
               : Utf8Processor.decodeUtf8Buffer(bufferPos, size, buf);
         // position moves only after decoding, so if a decoder throws, the cursor stays just after
         // the length prefix.
         this.position += (long)size;
      } else if (size == 0) {
         return "";
      } else {
         if (size <= 0) {
            throw ParseException.negativeSize();
         }

         throw ParseException.truncatedMessage();
      }

      return str;
   }

   @Override
   public boolean isAtEnd() {
      // Also true at a pushed limit, because bufferLimit is pulled back to that limit.
      return this.position == this.bufferLimit;
   }

   @Override
   public int getTotalBytesRead() {
      // Example: start address A with position A+12 gives 12.
      return (int)(this.position - this.startAddress);
   }

   @Override
   public void checkLastTagWas(int value) throws ParseException {
      if (this.lastTag != value) {
         throw new ParseException("Protocol message end-group tag did not match expected tag.");
      } 
   }

   /**
    * Assembles four bytes lowest first, masking each with 255 to stop sign extension; bytes 01 02
    * 03 04 give 0x04030201.
    */
   public int readRawLittleEndian32() throws ParseException {
      long pos = this.position;
      
      if (this.bufferLimit - pos < 4L) {
         throw ParseException.truncatedMessage();
      } 
      MemoryAccessor accessor = MemoryAccess.accessor;
      // position moves before the reads, so the bytes are addressed backward from the new value.
      this.position = pos += 4L;
      return accessor.getByte(pos - 4L) & 255 | (accessor.getByte(pos - 3L) & 255) << 8
            | (accessor.getByte(pos - 2L) & 255) << 16 | (accessor.getByte(pos - 1L) & 255) << 24;
      
   }

   /**
    * Works like the 32-bit form with eight bytes; each byte is widened to long before shifting,
    * because int shifts of 32 or more would wrap modulo 32.
    */
   public long readRawLittleEndian64() throws ParseException {
      long pos = this.position;
      if (this.bufferLimit - pos < 8L) {
         throw ParseException.truncatedMessage();
      } else {
         MemoryAccessor accessor = MemoryAccess.accessor;
         this.position = pos += 8L;
         return ((long)accessor.getByte(pos - 8L) & 255L)
               | (((long)accessor.getByte(pos - 7L) & 255L) << 8)
               | (((long)accessor.getByte(pos - 6L) & 255L) << 16)
               | (((long)accessor.getByte(pos - 5L) & 255L) << 24)
               | (((long)accessor.getByte(pos - 4L) & 255L) << 32)
               | (((long)accessor.getByte(pos - 3L) & 255L) << 40)
               | (((long)accessor.getByte(pos - 2L) & 255L) << 48)
               | (((long)accessor.getByte(pos - 1L) & 255L) << 56);
      }
   }

}
