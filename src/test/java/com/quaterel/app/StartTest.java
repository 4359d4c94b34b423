package com.quaterel.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.quaterel.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The app started the way Android starts it: the application from the manifest, then the activity
 * of its launcher intent, against the backend stand-in on this machine. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static StandInServer server;

    /** Starts the backend stand-in on a free port of this machine and points the app's server setting at it. */
    static StandInServer serve() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        StandInServer started = new StandInServer(port, "stubs/server/accounts.json");
        started.start();
        System.setProperty("quaterel.server", "http://127.0.0.1:" + port);
        System.setProperty("quaterel.stun", "127.0.0.1:" + new com.quaterel.server.StunStandIn().port());
        return started;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test of the class and is stopped once after the last of them.
        server = serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Collects texts depth-first in view-tree order; a view that is not VISIBLE is skipped
     * together with its whole subtree, because the method returns before recursing.
     */
    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A view's text wins over its hint; an empty EditText with hint "Password" adds
            // "[Password]", and a view with neither adds nothing.
            if (text != null && text.length() > 0) out.add(text.toString());
            else if (hint != null && hint.length() > 0) out.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    @Test
    public void launcherShowsTheGameList() throws Exception {
        // Limiting the intent to the app's own package means only its launcher activities resolve.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // The first resolved activity is taken; an empty result would make get(0) throw.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work posted to the main looper during setup, so the texts read below include
        // it.
        ShadowLooper.idleMainLooper();
        List<String> shown = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), shown);
        System.out.println("Screen " + launcher.getSimpleName() + ": " + shown);
        // On failure, the assertion message is the list of texts on the screen.
        assertTrue(shown.toString(), activity instanceof RomsActivity);
        // -Dquaterel.login=PREFIX/USER/PASSWORD: the user signs in from the menu and comes back to the game list.
        String login = System.getProperty("quaterel.login");
        if (login == null) return;
        // The limit of 3 keeps later slashes in the password, so "QT/alice/a/b" gives password
        // "a/b".
        String[] fields = login.split("/", 3);
        shadowOf(activity).clickMenuItem(R.id.action_connect);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // The menu click only records the intent it started, so the sign-in activity is built from
        // that intent.
        Activity signIn = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((TextView) signIn.findViewById(R.id.prefix_input)).setText(fields[0]);
        ((TextView) signIn.findViewById(R.id.username_input)).setText(fields[1]);
        ((TextView) signIn.findViewById(R.id.password_input)).setText(fields[2]);
        signIn.findViewById(R.id.sign_in_button).performClick();
        Intent next = null;
        // Polls about ten seconds (100 rounds of 100 ms), idling the main looper each round so
        // results posted back from the sign-in request can start the next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(signIn).getNextStartedActivity();
            Thread.sleep(100);
        }
        shown.clear();
        // The sign-in screen's texts become the failure message when no activity was started.
        texts(signIn.getWindow().getDecorView(), shown);
        assertTrue("no screen after sign in: " + shown, next != null);
        // Builds whichever activity the intent names, rather than assuming it is the game list.
        Activity list = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        ShadowLooper.idleMainLooper();
        shown.clear();
        texts(list.getWindow().getDecorView(), shown);
        System.out.println("Signed in as " + fields[1] + ", screen " + list.getClass().getSimpleName() + ": " + shown);
    }
}
