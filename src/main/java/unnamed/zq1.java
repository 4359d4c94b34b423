/*
 * Holds a message template, its info string and objects, and decodes a flags integer from the
 * first characters of the info string at construction. getSyntax maps flag bits to 1, 2 or 3.
 */
package unnamed;

public final class zq1 {
    public final ProtoMessage message;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public zq1(GeneratedProtoMessage messageTemplate, String info, Object[] objectsToFormat) {
        this.message = messageTemplate;
        this.info = info;
        this.objects = objectsToFormat;
        int fromIndex = 1;
        int firstValue = info.charAt(0);
        if (firstValue < 55296) {
            this.flags = firstValue;
            return;
        }
        // Values of 0xD800 and above continue in the next chars, 13 bits per char
        int shiftIndex = 13;
        // Example: the chars 0xD801 then 0x0002 give 1 | (2 << 13) = 16385.
        int currentValue = firstValue & 8191;
        while (true) {
            int fromIndex2 = fromIndex + 1;
            int charAt = info.charAt(fromIndex);
            if (charAt >= 55296) {
                currentValue |= (charAt & 8191) << shiftIndex;
                shiftIndex += 13;
                fromIndex = fromIndex2;
            } else {
                this.flags = currentValue | (charAt << shiftIndex);
                return;
            }
        }
    }

    public final int getSyntax() {
        // Bit 0 is checked before bit 2, so flags 5 gives 1, flags 4 gives 3 and flags 0 gives 2.
        return (this.flags & 1) != 0 ? 1 : (this.flags & 4) == 4 ? 3 : 2;
    }
}
