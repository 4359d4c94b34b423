/*
 * Task result carrying a failure's Throwable; a null cause throws NullPointerException.
 */
package unnamed;

public final class ErrorResult extends TaskResult {

    public final Throwable error;

    public ErrorResult(Throwable cause) {
        super(Integer.MAX_VALUE);
        cause.getClass();
        this.error = cause;
    }
}
