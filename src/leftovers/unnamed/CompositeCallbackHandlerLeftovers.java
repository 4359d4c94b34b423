/*
 * A handler that implements several codec, provider, filter and callback interfaces at once, with
 * a final kind field picking branches in count, accepts and now. It converts status codes between
 * bytes and EmptyMarker values, parses and formats timeout strings made of digits plus one unit
 * character, and builds ViewModelBase objects by reflection. create simply forwards to
 * createInstance. Many callback methods are empty or return fixed values.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.quaterel.emulator.hud.anim.ScoreFxView;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

/** The library leftovers that stood in CompositeCallbackHandler beside its app roles; kept out of the build. */
public class CompositeCallbackHandlerLeftovers implements TextValueCodec, ByteValueCodec, ObjectEquivalence, MenuCallback2, EntryStore, InstanceProvider, ItemFilter, ViewModelSource {
  /**
   * Set once in the constructor and read by the switches in count, accepts and now.
   */
  public final int kind;
  public static CompositeCallbackHandler instance;

  public CompositeCallbackHandlerLeftovers(NavigationView view) {
    // Built from a NavigationView, the handler always has kind 8.
    this.kind = 8;
  }

  public static SizedBuffer newBuffer(int initialSize) {
    // Clamped to 4096..1048576 bytes. A request of 100 gives 4096.
    int size = Math.min(1048576, Math.max(4 * 1024, initialSize));
    Buffer data = new Buffer();
    // The okio Buffer starts empty, and the clamped size is carried beside it as a separate value.
    return new SizedBuffer(data, size);
  }

  public static Path createLinePath(float startX, float startY, float endX, float endY) {
    Path path = new Path();
    // moveTo comes first so the single segment starts at the given point rather than at the path's
    // origin.
    path.moveTo(startX, startY);
    path.lineTo(endX, endY);
    return path;
  }
  @Override
  public byte[] toBytes(Object object) {
    // Casts to EmptyMarker, so any other object throws ClassCastException. The bytes come from the
    // asciiBytes field of its code.
    return ((EmptyMarker) object).code.asciiBytes;

  }

  @Override
  public ViewModelBase createInstance(final Class modelClass) {
    try {
      // Needs a no-arg constructor, which may be non-public.
      Constructor<ViewModelBase> constructor = modelClass.getDeclaredConstructor();
      return constructor.newInstance();
    } catch (NoSuchMethodException e) {
      Assertions.logFailure("Cannot create an instance of ", modelClass, e);
    } catch (InstantiationException e) {
      Assertions.logFailure("Cannot create an instance of ", modelClass, e);
    } catch (IllegalAccessException e) {
      Assertions.logFailure("Cannot create an instance of ", modelClass, e);
    } catch (InvocationTargetException e) {
      // Exceptions from the constructor itself are rethrown unchanged, without wrapping.
      throw sneakyThrow(e);
    }
    // If logFailure returns, each of the three logged reflective failures ends here, with a
    // RuntimeException naming the class.
    throw new RuntimeException("Cannot create an instance of " + modelClass);
  }
  @Override
  public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    return false;
  }

  @Override
  public ViewModelBase create(Class modelClass, CreationExtras extras) {
    // The extras are ignored.
    return createInstance(modelClass);
  }

  @Override
  public int count(Object object) {
    // Each branch only checks the argument's type, and a mismatch throws ClassCastException. The
    // result does not depend on the object.
    switch (kind) {
      case 4 -> {
        ((ListenerType) object).getClass();
      }
      default -> {
        ((OtherType) object).getClass();
      }
    }
    return 5;
  }

  @Override
  public void onMenuClosed(MenuBuilder menu) {
  }

  public long now() {
    switch (kind) {
      case 21:
        // Kind 21 uses the monotonic clock, which wall-clock changes do not affect.
        return SystemClock.elapsedRealtime();
      default:
        break;
    }
    return System.currentTimeMillis();
  }

  @Override
  public boolean accepts(Object object) {
    switch (kind) {
      case 4 -> {
        ((ListenerType) object).getClass();
      }
      default -> {
        ((OtherType) object).getClass();
      }
    }
    // Any object that passes the cast is accepted.
    return true;
  }

  @Override
  public EventRecord lookup(int perEntryOverhead) {
    return null;
  }

  @Override
  public void remove(int i) {
  }

  @Override
  public void onTiming(int id, long startTime, long endTime) {
  }

  @Override
  public List pending() {
    return null;
  }

  @Override
  public void onEvent(int type, Object arg) {
  }

  @Override
  public Object parseTimeout(String value) {
    // Checked first so that charAt(length - 1) below never gets index -1.
    Preconditions.checkArgument(value.length() > 0, "empty timeout");
    // At most 8 digits plus a one-char unit. "100m" is 100 ms, or 100000000 ns.
    Preconditions.checkArgument(value.length() <= 9, "bad timeout format");
    // Long.parseLong takes everything before the unit. A lone unit such as "m" parses the empty
    // string and throws NumberFormatException, and a leading minus sign is accepted.
    long timeout =
        Long.parseLong(value.substring(0, value.length() - 1));
    char rawUnit = value.charAt(value.length() - 1);
    switch (rawUnit) {
      case 'H':
        // TimeUnit.toNanos saturates at Long.MAX_VALUE, so "99999999H" does not wrap around.
        return TimeUnit.HOURS.toNanos(timeout);
      case 'M':
        return TimeUnit.MINUTES.toNanos(timeout);
      case 'S':
        return TimeUnit.SECONDS.toNanos(timeout);
      case 'm':
        return TimeUnit.MILLISECONDS.toNanos(timeout);
      case 'u':
        return TimeUnit.MICROSECONDS.toNanos(timeout);
      case 'n':
        // Nanoseconds are returned unconverted, boxed as a Long.
        return timeout;
      default:
        throw new IllegalArgumentException("Invalid timeout unit: " + rawUnit);
    }
  }

  @Override
  public String formatTimeout(Object timeoutNanos) {
    // Picks the finest unit that keeps the value under 8 digits. 150000000 ns gives "150000u".
    if (((Long) timeoutNanos).longValue() >= 0) {
      if (((Long) timeoutNanos).longValue() < 100000000L) {
        return ((Long) timeoutNanos).longValue() / 1l + "n";
      }
      if (((Long) timeoutNanos).longValue() < 100000000000L) {
        // Integer division truncates: 100000999 ns gives "100000u", and the 999 ns are lost.
        return ((Long) timeoutNanos).longValue() / 1000l + "u";
      }
      if (((Long) timeoutNanos).longValue() < 100000000000000L) {
        return ((Long) timeoutNanos).longValue() / 1000000l + "m";
      }
      if (((Long) timeoutNanos).longValue() < 100000000000000000L) {
        return ((Long) timeoutNanos).longValue() / 1000000000l + "S";
      }
      // This bound sits just below Long.MAX_VALUE, so minutes stay under 8 digits. From here on,
      // the value is shown in hours: 7000000000000000000 ns gives 7000000000000000000 /
      // 3600000000000 = "1944444H".
      if (((Long) timeoutNanos).longValue() < 6000000000000000000L) {
        return ((Long) timeoutNanos).longValue() / (1000000000l * 60) + "M";
      }
      return ((Long) timeoutNanos).longValue() / (1000000000l * 60 * 60) + "H";
    }
    // Only negative values reach this point, so -1 is rejected here.
    MultiFunctionAdapter.throwIllegalArgumentMessage("Timeout too small");
    return null;
  }

  @Override
  public Object get() {
    // Each call returns a new instance.
    return new DefaultFactoryResult();
  }

  @Override
  public Object decodeCode(byte[] statusByte) {
    // A lone '0' is OK. Otherwise one or two ASCII digits index STATUS_LIST.
    if (statusByte.length == 1 && statusByte[0] == '0') {
      return EmptyMarker.OK;
    }
    int code = 0;
    int idx = 0;
    switch (statusByte.length) {
      case 2:
        // A non-digit in the tens place leaves the switch and ends in UNKNOWN.
        if (statusByte[0] < '0' || statusByte[0] > '9') {
          break;
        }
        // Falls through into case 1 to add the units digit. "14" gives 10*1+4 = 14.
        code = 10 * (statusByte[idx++] - '0');

        case 1:
          if (statusByte[idx] < '0' || statusByte[idx] > '9') {
            break;
          }
          // For a single byte, idx is 0. After a tens digit it is 1, so this reads the second
          // byte.
          code += statusByte[idx] - '0';
          // An index at or past the list size falls through to default and ends in UNKNOWN. With a
          // two-digit code, "99" does this whenever the list has fewer than 100 entries.
          if (code < EmptyMarker.STATUS_LIST.size()) {
            return EmptyMarker.STATUS_LIST.get(code);
          }
        default:
          break;
    }
    // Non-digit input, a wrong length, or an index beyond the list gives UNKNOWN naming the raw
    // bytes.
    return EmptyMarker.UNKNOWN
        .withDescription("Unknown code " + new String(statusByte, CharsetHolder.CHARSET));
  }

  @Override
  public void onEvent(EventRecord event) {
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast to T do nothing at runtime, so the original throwable leaves
    // unchanged and the declared return value is never produced.
    throw (T) thrown;
  }
}
