package unnamed;

/** The STUN client of the running NAT discovery, which its retries go through. */
public final class Preconditions {
    public static StunClient stunClient;
}
