/*
 * Wraps a task and runs it as mode says: mode 0 first lowers the thread's priority, mode 1 logs
 * exceptions instead of throwing them, and other modes run it plainly.
 */
package unnamed;

public final class PriorityRunnable implements Runnable {
   public final int mode;

   public final Runnable task;

   /**
    * Always selects mode 0; the factory is not stored.
    */
   public PriorityRunnable(PriorityThreadFactory factory, Runnable task) {
      this.mode = 0;
      this.task = task;
   }

   public PriorityRunnable(Runnable task, int mode) {
      this.mode = mode;
      this.task = task;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      Runnable task = this.task;
      switch(mode) {
      case 0:
         try {
            // 10 is background priority; failing to set it is ignored so the task still runs.
            android.os.Process.setThreadPriority(10);
         } catch (Throwable e) {
         }

         task.run();
         break;
      case 1:
         try {
            task.run();
         } catch (Exception e) {
            android.util.Log.e("Executor", "Background execution failure.", e);
         }
         break;
      default:
         task.run();
      }

   }

   @Override
   public String toString() {
      switch(this.mode) {
      case 2:
         return this.task.toString();
      default:
         return super.toString();
      }
   }
}
