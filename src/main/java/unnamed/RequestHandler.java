/*
 * Abstract handler whose single resolve method maps a request and flags to a SafStateHelper.
 */
package unnamed;

public abstract class RequestHandler {
    public abstract SafStateHelper resolve(MessageSwipeCallback request, MediaConstraints flags);
}
