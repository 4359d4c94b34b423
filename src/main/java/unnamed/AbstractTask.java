/*
 * Base type for tasks: subclasses must supply execute, and onReset does nothing unless overridden.
 */
package unnamed;

public abstract class AbstractTask
{
    public void onReset()
    {
    }

    public abstract void execute();
}
