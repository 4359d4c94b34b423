/*
 * A disposable handle that can be completed with a throwable, returning a boolean, and that
 * exposes its parent Job.
 */
package unnamed;

public interface ResultHolder extends DisposableHandle {
    boolean setException(Throwable throwable);
    Job getParent();
}
