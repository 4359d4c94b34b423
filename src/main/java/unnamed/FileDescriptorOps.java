/*
 * Static pass-through wrappers over android.system.Os for closing, duplicating and seeking a
 * FileDescriptor. Each method hands its arguments straight to Os and lets any ErrnoException reach
 * the caller.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class FileDescriptorOps {
    public static void close(FileDescriptor descriptor) throws ErrnoException {
        Os.close(descriptor);
    }

    public static FileDescriptor dup(FileDescriptor descriptor) throws ErrnoException {
        return Os.dup(descriptor);
    }

    public static long lseek(FileDescriptor descriptor, long offset, int whence) throws ErrnoException {
        return Os.lseek(descriptor, offset, whence);
    }
}
