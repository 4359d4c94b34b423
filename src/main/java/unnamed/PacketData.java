package unnamed;

/**
 * Simple container: byte[] data + int length + boolean flag.
 */
public final class PacketData {
    /**
     * length is stored separately and is never checked against payload's size.
     */
    public final int length;
    public final byte[] payload;
    public final boolean reliable;

    public PacketData(byte[] payload, int length, boolean reliable) {
        this.length = length;
        this.payload = payload;
        this.reliable = reliable;
    }
}
