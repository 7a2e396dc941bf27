/*
 * Drives the app from its launcher intent through consent, permissions and any requested clicks,
 * then prints the final activity's visible view tree and the latest toast text. run starts the
 * launch intent's activity through start, accepts a consent dialog if one is showing, and feeds a
 * granted permission result back to the activity. After the consent step and after each click it
 * calls follow, which advances the main looper and takes over any activity that was started in the
 * meantime. The SpeedTestServer opens first and is stopped in the finally block, so its port is
 * released even when a step throws.
 */
package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import speedtest.SpeedTestServer;

/**
 * Not a test: starts the app in its host, Robolectric, as a person would: the launcher activity
 * from the manifest, the consent dialog accepted, the permissions granted, the splash step run;
 * then it prints the screen on top and its visible texts. Its name does not end in Test, so
 * `mvn test` skips it. Run it with
 *   mvn -q test -Dtest=RunApp                               (up to MainActivity)
 *   mvn -q test -Dtest=RunApp -Dclick=rl_main_setting,...   (then clicks views by id name;
 *                                                            a started activity becomes the screen)
 * The speed-test server stand-in runs on this machine meanwhile. WebIconDatabase gets ScreensTest's
 * empty shadow, as Robolectric has no WebView provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.ShadowWebIconDatabase.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Opened before any activity, so network work begun during launch finds it listening on
        // SpeedTestServer.PORT.
        SpeedTestServer server = new SpeedTestServer(SpeedTestServer.PORT);
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // The manifest's launcher intent carries an explicit component, which start needs to
            // load the class.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Activity activity = start(launch);
            // Only a dialog that is still showing counts; when there is none, the permission steps
            // are skipped as well.
            AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
            if (consent != null && consent.isShowing()) {
                System.out.println("consent dialog: accept");
                consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                // Idling runs the work the accept handler posted, so the permission request exists
                // before a result is delivered.
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("permissions asked: grant");
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                // Granting in the shadow application first keeps later permission checks in line
                // with the granted result handed to the activity next.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                // The results match the permissions index by index, and all three are granted.
                activity.onRequestPermissionsResult(1315, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            }
            activity = follow(activity);
            // The property defaults to empty, which splits into one empty name that is skipped;
            // for example, -Dclick=a,,b clicks a and then b.
            for (String name : System.getProperty("click", "").split(",")) {
                if (name.isEmpty()) continue;
                // A name with no matching view leaves v null, and it is then reported and skipped
                // rather than clicked.
                View v = activity.findViewById(activity.getResources().getIdentifier(name, "id", pkg));
                System.out.println("click " + name + (v == null ? ": no such view" : ""));
                if (v != null) v.performClick();
                // follow runs after every click, even a missing one, so an activity the click
                // started is the one searched for the next name.
                activity = follow(activity);
            }
            System.out.println("=== " + activity.getClass().getName());
            // Only the current activity's decor view is printed, and dump leaves out invisible
            // subtrees.
            dump(activity.getWindow().getDecorView(), "");
            // The toast is reported once, after all clicks, and only by its text.
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("=== toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Lets posted work, timers and background threads run for up to 5 s; a started activity
     * becomes the screen.
     */
    private static Activity follow(Activity activity) throws Exception {
        // There are 50 rounds of a 20 ms real sleep plus 100 ms of looper time. That is at most 5
        // s of simulated time and about 1 s of wall time, and the sleeps let real background
        // threads progress between idles.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent from the queue, so each start is followed
            // once. Intents without a component, such as implicit views or choosers, are ignored
            // and the wait goes on.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started " + next.getComponent().getClassName());
                // The recursion follows chains of starts, and the new activity gets a fresh
                // 50-round wait; the old activity is neither finished nor destroyed here.
                return follow(start(next));
            }
        }
        return activity;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // An intent with no component throws NullPointerException here, and a class that is not an
        // Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, post-create, resume and visible, so the layout exists before
        // any click or dump.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs work the lifecycle posted before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void dump(View v, String indent) {
        // An invisible or gone view removes its whole subtree from the output, even children that
        // are themselves visible.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids without a resource entry make getResourceEntryName throw
            // Resources.NotFoundException, a RuntimeException; the line is then printed without a
            // name.
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        // Subclasses of TextView, such as buttons, also print their text in quotes.
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of children is indented two more spaces.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
