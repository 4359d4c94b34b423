/*
 * Runs small deferred UI adjustments on Material components, chosen by an integer kind: setting a
 * button's icon size, moving a calendar grid's selection, setting progress on a list of download
 * rows, and passing a value to a side sheet behaviour. Each arm casts the field target to the type
 * its kind expects and reads its integer from the field arg, so the object in target must match
 * the kind being dispatched or the cast throws ClassCastException. The constructor shown fills the
 * fields for kind 4. Both switch methods hold the same arms 3, 4 and 9, and only the second adds
 * arm 5.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.webrtc.DataChannel;
import org.webrtc.SurfaceTextureHelper;

/** The library leftovers that stood in BackgroundTask2 beside its app roles; kept out of the build. */
final class BackgroundTask2Leftovers {
    /**
     * Arm selector; the shown constructor sets it to 4, while both switch methods branch on their
     * own kind parameter instead of this field.
     */
    private int kind;
    /**
     * Object the arm acts on: a MaterialButton, a MaterialCalendarGridView, an ArrayList of
     * DialogEntry or a SideSheetBehavior, depending on the arm.
     */
    private Object target;
    /**
     * Integer input of the arm: icon size, focus-move direction, progress value, or the value
     * passed on to z.
     */
    private int arg;

    /** The switch arms of public final void run() that served library leftovers. */
    public final void leftoverArms(int kind, Object target) {
        switch (kind) {
            case 3:
                // Arm 3 applies arg directly as the button's icon size.
                MaterialButton materialButton = (MaterialButton) this.target;
                int i7 = this.arg;
                int[] iArr = MaterialButton.T;
                materialButton.setIconSize(i7);
                return;
            case 4:
                MaterialCalendarGridView materialCalendarGridView = (MaterialCalendarGridView) this.target;
                int i9 = this.arg;
                // The selection only moves while the grid holds focus; without focus, or with arg
                // 0, the arm returns without changing anything.
                if (materialCalendarGridView.hasFocus()) {
                    int i10 = 2;
                    if (i9 != 0) {
                        ba1 monthAdapter = materialCalendarGridView.b();
                        // With arg 1 the arm asks b for the position after f(); any other nonzero
                        // arg asks a for the position before c(). A result of -1 falls back to f()
                        // or c() itself, for example f() = 30 and b(31) = -1 gives selection 30.
                        if (i9 == 1) {
                            int b = monthAdapter.b(monthAdapter.f() + 1);
                            if (b != -1) {
                                i10 = b;
                            } else {
                                i10 = monthAdapter.f();
                            }
                        } else {
                            int a = monthAdapter.a(monthAdapter.c() - 1);
                            if (a != -1) {
                                i10 = a;
                            } else {
                                i10 = monthAdapter.c();
                            }
                        }
                        // Reached only with a nonzero arg, so the starting value 2 of i10 has
                        // always been replaced by this point.
                        materialCalendarGridView.setSelection(i10);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                int i14 = this.arg;
                // The view is held only through a Reference, so the reference may be null or
                // already cleared; both cases end the arm without calling z.
                Reference reference = sideSheetBehavior.v;
                View view;
                if (reference != null) {
                    view = (View) reference.get();
                } else {
                    view = null;
                }
                if (view != null) {
                    sideSheetBehavior.z(i14, view, false);
                    return;
                }
                return;
        }
    }


    /**
     * Fills the fields for arm 4: the grid becomes target and i becomes the direction read through
     * arg.
     */
    public BackgroundTask2Leftovers(MonthAdapter2 monthAdapter2, MaterialCalendarGridView materialCalendarGridView, int i) {
        this.kind = 4;
        this.target = materialCalendarGridView;
        this.arg = i;
    }

    /** The switch arms of run() that nothing in the build creates: 5 moves the move-list download bars. */
    public final void unreachedArms(int kind, Object target) {
        // Same arms as leftoverArms plus arm 5; arms 3, 4 and 9 behave identically here.
        switch (kind) {
            case 3:
                MaterialButton materialButton = (MaterialButton) this.target;
                int i7 = this.arg;
                int[] iArr = MaterialButton.T;
                materialButton.setIconSize(i7);
                return;
            case 4:
                MaterialCalendarGridView materialCalendarGridView = (MaterialCalendarGridView) this.target;
                int i9 = this.arg;
                // Same focus guard and -1 fallback as the arm 4 in leftoverArms.
                if (materialCalendarGridView.hasFocus()) {
                    int i10 = 2;
                    if (i9 != 0) {
                        ba1 monthAdapter = materialCalendarGridView.b();
                        if (i9 == 1) {
                            int b = monthAdapter.b(monthAdapter.f() + 1);
                            if (b != -1) {
                                i10 = b;
                            } else {
                                i10 = monthAdapter.f();
                            }
                        } else {
                            int a = monthAdapter.a(monthAdapter.c() - 1);
                            if (a != -1) {
                                i10 = a;
                            } else {
                                i10 = monthAdapter.c();
                            }
                        }
                        materialCalendarGridView.setSelection(i10);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Arm 5 writes the same progress value arg into the progress bar of every
                // DialogEntry in the list; an empty list changes nothing.
                ArrayList arrayList2 = (ArrayList) this.target;
                int i11 = this.arg;
                int size2 = arrayList2.size();
                int i = 0;
                while (i < size2) {
                    Object obj2 = arrayList2.get(i);
                    // size2 is read once before the loop, so the loop visits exactly the entries
                    // present when it started.
                    i++;
                    ((DialogEntry) obj2).binding.progressBar.setProgress(i11);
                }
                return;
            case 9:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                int i14 = this.arg;
                Reference reference = sideSheetBehavior.v;
                View view;
                if (reference != null) {
                    view = (View) reference.get();
                } else {
                    view = null;
                }
                if (view != null) {
                    sideSheetBehavior.z(i14, view, false);
                    return;
                }
                return;
        }
    }
}
