package unnamed;

/** One ICE server of the session's configuration (IceServerParser): its URLs and, for TURN, the credentials. */
public final class IceServerEntry {
    public String urls;
    public String username;
    public String credential;
}
