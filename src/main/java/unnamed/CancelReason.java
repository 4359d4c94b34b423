package unnamed;

/** An outcome code with its details: why a download stopped, or a NAT mapping probe's result. */
public final class CancelReason {
    public final int code;
    public final Object details;

    public CancelReason(int code, Object details) {
        this.code = code;
        this.details = details;
    }
}
