/*
 * Implements many single-method callbacks in one class. The int mode set at construction picks the
 * behavior of create, close, toString, parseStatusCode and toBytes, while the other methods ignore
 * it. Mode 0 creates and shuts down a one-thread scheduled executor, and the other modes use a
 * cached pool. Mode 1 passes byte arrays through unchanged. The SSLSession constructor fixes the
 * mode at 3, and the RecyclerView one fixes it at 23.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.net.ProxySelector;
import java.security.cert.Certificate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public class SharedDelegate implements SharedResource, ViewModelSource, ObjectEquivalence, Supplier, ScrollListener, ViewModelFactory, TextConverter, BytesConverter, PoolFactory, ResultListener {

    public final int mode;

    /**
     * An unverified peer is not an error here: it is logged at FINE with the peer host, and
     * construction completes.
     */
    public SharedDelegate(SSLSession session) {
        this.mode = 3;
        session.getCipherSuite();

        Certificate[] localCerts = session.getLocalCertificates();
        if (localCerts != null) {
            Certificate localLeaf = localCerts[0];
        }

        try {
            Certificate[] peerCerts = session.getPeerCertificates();
            if (peerCerts != null) {
                Certificate peerLeaf = peerCerts[0];
            }
        } catch (SSLPeerUnverifiedException ex) {
            Loggers.logger.log(Level.FINE, "Peer cert not available for peerHost=" + session.getPeerHost(), ex);
        }
    }

    /**
     * The view is not kept; only the mode is set.
     */
    public SharedDelegate(RecyclerView view) {
        this.mode = 23;
    }

    public SharedDelegate(int mode) {
        this.mode = mode;
    }

    public static SharedDelegate sharedInstance;

    @Override
    public Object create() {
        switch (mode) {
            case 0:
                // A one-thread scheduled pool whose threads come from the named thread factory.
                ScheduledExecutorService service = Executors.newScheduledThreadPool(1, ThreadFactories.newNamedThreadFactory(""));
                try {
                    // setRemoveOnCancelPolicy is called through reflection. If the method is
                    // absent, the default cancel policy stays; runtime errors propagate, and other
                    // checked failures are reported, making create return null.
                    service.getClass().getMethod("setRemoveOnCancelPolicy", boolean.class).invoke(service, Boolean.TRUE);
                } catch (NoSuchMethodException ex) {
                    // method missing: keep the default cancel policy
                } catch (RuntimeException ex) {
                    throw ex;
                } catch (Exception ex) {
                    ArgumentChecks.reportException(ex);
                    return null;
                }
                // The wrapper keeps scheduling available but hides the pool's configuration
                // methods from callers.
                return Executors.unconfigurableScheduledExecutorService(service);
            default:
                return Executors.newCachedThreadPool(ThreadFactories.newNamedThreadFactory(""));
        }
    }

    @Override
    public void close(Object obj) {
        // The object passed in must be one made by create in the same mode; shutdown lets already
        // submitted tasks finish but accepts no new ones.
        switch (mode) {
            case 0:
                ((ScheduledExecutorService) obj).shutdown();
                return;
            default:
                ((ExecutorService) obj).shutdown();
        }
    }

    @Override
    public AbstractPrimitiveList createInstance(Class cls) {
        return new DefaultPrimitiveList();
    }

    public float getDefaultScale(float f) {
        return 1.0f;
    }

    @Override
    public Object onFailure(CallbackException failure) {
        // Rethrows the failure unchanged as an unchecked throw, so this method never returns a
        // value.
        throw sneakyThrow(failure);
    }

    @Override
    public boolean matches(Object t) {
        return true;
    }

    @Override
    public Object get() {
        return ProxySelector.getDefault();
    }

    @Override
    public Object identity(String str) {
        return str;
    }

    @Override
    public void onScrollLimit(int i, int i2, int i3, boolean b) {
    }

    @Override
    public void onScrollProgress(int i, int i2, int i3, int i4) {
    }


    @Override
    public String toString() {
        switch (mode) {
            case 4:
                return "internal:health-check-consumer-listener";
            default:
                return super.toString();
        }
    }

    @Override
    public Object parseStatusCode(byte[] bArr) {
        // Mode 1 returns the bytes unchanged. Other modes read the first three bytes as decimal
        // digits: "200" gives 2*100 + 0*10 + 0 = 200 and "404" gives 404. Fewer than three bytes
        // throws, quoting the input.
        switch (mode) {
            case 1:
                return (byte[]) bArr;
            default:
                // three ASCII digits
                if (bArr.length >= 3) {
                    return ((((bArr[0] - '0') * 100) + ((bArr[1] - '0') * 10)) + bArr[2]) - '0';
                } else {
                    throw new NumberFormatException("Malformed status code ".concat(new String(bArr, CharsetHolder.charset)));
                }
        }
    }

    @Override
    public byte[] toBytes(Object obj) {
        switch (mode) {
            case 1:
                return (byte[]) obj;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public AbstractPrimitiveList createInstanceWith(Class cls, ModelExtras extras) {
        return createInstance(cls);
    }

    @Override
    public int hashOf(Object obj) {
        // The argument is not used; the class is looked up without being initialized.
        ClassLoader classLoader = EmptyOptions.class.getClassLoader();
        // 8 when the Android runtime is present, 3 otherwise
        try {
            Class.forName("android.app.Application", false, classLoader);
            return 8;
        } catch (Exception unused) {
            return 3;
        }
    }

    /**
     * Maps the result code to a name, but only codes 6, 7 and 8 are logged, at error level with
     * obj as the Throwable. Success codes and unknown codes, which map to an empty name, are not
     * logged.
     */
    @Override
    public void logResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        boolean isFailure = true;
        if (!(i == 6 || i == 7 || i == 8)) {
            isFailure = false;
        }
        if (isFailure) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        }
    }

    /**
     * Returns true only for RichText instances, so a plain String gives false.
     */
    public boolean isRichText(CharSequence text) {
        return text instanceof RichText;
    }

    @Override
    public String toText(Object obj) {
        return (String) obj;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is not checked at run time and the original throwable leaves
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
