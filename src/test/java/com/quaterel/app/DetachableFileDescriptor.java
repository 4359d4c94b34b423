package com.quaterel.app;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of detachFd and adoptFd, which Robolectric's descriptors lack: the app hands the
 * native core raw descriptors of the files it opens (ROMs, save states). A detached descriptor is the
 * open file's own; the file stays referenced so that nothing closes it behind the core's back.
 */
@Implements(ParcelFileDescriptor.class)
public class DetachableFileDescriptor extends ShadowParcelFileDescriptor {
    private static final List<RandomAccessFile> DETACHED = new ArrayList<>();
    private static final Map<Integer, RandomAccessFile> BY_NUMBER = new HashMap<>();

    @Implementation
    protected int detachFd() {
        int fd = getFd();
        RandomAccessFile file = ReflectionHelpers.getField(this, "file");
        synchronized (DETACHED) {
            DETACHED.add(file);
            BY_NUMBER.put(fd, file);
        }
        // As on Android, the detached wrapper no longer closes the descriptor, not even when it is collected.
        ReflectionHelpers.setField(this, "closed", true);
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(ReflectionHelpers.getField(this, "realObject"), "mGuard"), "close");
        return fd;
    }

    @Implementation
    protected static ParcelFileDescriptor adoptFd(int fd) {
        ParcelFileDescriptor adopted = ReflectionHelpers.callConstructor(ParcelFileDescriptor.class,
                ReflectionHelpers.ClassParameter.from(FileDescriptor.class, new FileDescriptor()));
        synchronized (DETACHED) {
            ReflectionHelpers.setField(Shadow.extract(adopted), "file", BY_NUMBER.remove(fd));
        }
        return adopted;
    }
}
