/*
 * Prebuilt header name/value pairs for gRPC requests, created once at class load and shared. They
 * cover the HTTPS and HTTP schemes, the POST and GET methods, the application/grpc content type
 * and te: trailers.
 */
package unnamed;

public abstract class GrpcHeaders {
    public static final Header2 SCHEME_HTTPS = new Header2(Header2.SCHEME, "https");
    public static final Header2 SCHEME_HTTP = new Header2(Header2.SCHEME, "http");
    public static final Header2 METHOD_POST = new Header2(Header2.METHOD, "POST");
    public static final Header2 METHOD_GET = new Header2(Header2.METHOD, "GET");
    public static final Header2 CONTENT_TYPE_GRPC = new Header2(GrpcConstants.CONTENT_TYPE_KEY.name, "application/grpc");
    public static final Header2 TE_TRAILERS = new Header2("te", "trailers");
}
