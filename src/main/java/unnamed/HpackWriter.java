/*
 * Writes header data into an okio Buffer with prefix-encoded integers and keeps a dynamic header
 * table capped at 4096 bytes. The table fills from the end of headerTable toward index 0:
 * nextHeaderIndex is the next free slot, live entries sit above it, and the oldest entry is at the
 * last index. insertEntry evicts the oldest entries to make room and doubles the array when it is
 * full.
 */
package unnamed;

import java.util.Arrays;

import okio.Buffer;

public final class HpackWriter {
   public final Buffer out;
   public Header2[] headerTable;
   public int nextHeaderIndex;
   public int dynamicTableCount;
   public int dynamicTableSize;

   public HpackWriter(Buffer out) {
      this.out = out;
      this.headerTable = new Header2[8];
      this.nextHeaderIndex = this.headerTable.length - 1;
   }

   public final void insertEntry(Header2 entry) {
      int entryByteCount = entry.hpackSize;
      // An entry larger than the cap can never fit, so the table is emptied and the entry is not
      // stored.
      if (entryByteCount > 4096) {
         Arrays.fill(this.headerTable, (Object)null);
         this.nextHeaderIndex = this.headerTable.length - 1;
         this.dynamicTableCount = 0;
         this.dynamicTableSize = 0;
      } else {
         // Example: a current size of 4000 plus a 200-byte entry gives 104 bytes to recover, so
         // the oldest entries are dropped until at least 104 bytes are freed.
         int bytesToRecover = this.dynamicTableSize + entryByteCount - 4096;
         if (bytesToRecover > 0) {
            int entriesToEvict = 0;

            for(int i = this.headerTable.length - 1; i >= this.nextHeaderIndex && bytesToRecover > 0; --i) {
               int evictedByteCount = this.headerTable[i].hpackSize;
               bytesToRecover -= evictedByteCount;
               this.dynamicTableSize -= evictedByteCount;
               --this.dynamicTableCount;
               ++entriesToEvict;
            }

            Header2[] table = this.headerTable;
            int firstKept = this.nextHeaderIndex + 1;
            // Shifts the surviving entries toward the end by the number evicted, so they stay
            // contiguous just above the new nextHeaderIndex.
            System.arraycopy(table, firstKept, table, firstKept + entriesToEvict, this.dynamicTableCount);
            this.nextHeaderIndex += entriesToEvict;
         }

         int requiredCount = this.dynamicTableCount + 1;
         Header2[] table = this.headerTable;
         if (requiredCount > table.length) {
            Header2[] doubled = new Header2[table.length * 2];
            // Old entries move to the upper half, e.g. 8 slots become 16 with the entries at 8..15
            // and the next free slot at 7.
            System.arraycopy(table, 0, doubled, table.length, table.length);
            this.nextHeaderIndex = this.headerTable.length - 1;
            this.headerTable = doubled;
         }

         int index = this.nextHeaderIndex--;
         this.headerTable[index] = entry;
         ++this.dynamicTableCount;
         this.dynamicTableSize += entryByteCount;
      }

   }

   public final void writeHeaders(HeaderBlock headerBlock) {
      this.writeInteger(headerBlock.size(), 127, 0);
      headerBlock.writeTo(this.out);
   }

   public final void writeInteger(int value, int prefixMask, int bits) {
      if (value < prefixMask) {
         this.out.P(bits | value);
      } else {
         this.out.P(bits | prefixMask);

         int remaining;
         // After the prefix, the rest goes out seven bits at a time, low bits first, with 128 set
         // on every group but the last. For example, value 1337 with mask 31 gives 31, then 154,
         // then 10.
         for(remaining = value - prefixMask; remaining >= 128; remaining >>>= 7) {
            this.out.P(128 | remaining & 127);
         }

         this.out.P(remaining);
      }

   }
}
