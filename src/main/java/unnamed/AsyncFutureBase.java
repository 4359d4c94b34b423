/*
 * Sets up, once per class load, the shared helper that atomically updates the volatile fields a
 * and b of every AsyncFutureBase instance. The static block first tries to build a
 * FieldUpdaterHelper from reflective field updaters. If creating them throws any RuntimeException
 * or Error, it falls back to a SynchronizedHelper and then logs the failure at SEVERE level.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AsyncFutureBase extends FutureBase {
  public static final Logger logger = Logger.getLogger(AsyncFutureBase.class.getName());

  public static final SharedSizeInitializer helper;
  // The field updaters below look these two fields up by name
  public volatile Set a;
  public volatile int b;

  static {
    Throwable thrownReflectionFailure;
    SharedSizeInitializer tmpHelper;
    try {
      tmpHelper =
          new FieldUpdaterHelper(
              AtomicReferenceFieldUpdater.newUpdater(AsyncFutureBase.class, Set.class, "a"),
              AtomicIntegerFieldUpdater.newUpdater(AsyncFutureBase.class, "b"));
      thrownReflectionFailure = null;
    } catch (RuntimeException | Error reflectionFailure) {
      thrownReflectionFailure = reflectionFailure;
      tmpHelper = new SynchronizedHelper(4);
    }
    // Both branches leave tmpHelper set, so the final field is assigned exactly once, before any
    // logging happens.
    helper = tmpHelper;
    if (thrownReflectionFailure != null) {
      logger.log(Level.SEVERE, "SafeAtomicHelper is broken!", thrownReflectionFailure);
    }
  }
}
