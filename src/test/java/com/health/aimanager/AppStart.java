/*
 * Starts the app's launcher activity, or one named by a property, under Robolectric and walks it
 * like a user. Each hop builds the activity from the current intent, runs it for a while, prints
 * its texts and saves a screenshot, then performs the requested taps. It then follows the next
 * activity started, for at most four hops. Taps come from one queue shared across hops, and a tap
 * that starts an activity ends the current hop. The server host properties are set in a
 * class-level step, so they exist before the Application reads them.
 */
package com.health.aimanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.health.aimanager.igoodluck.httpdemo.http.server.ReleaseServer;
import com.health.aimanager.igoodluck.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;
import cache.MobileSpCache;

import static org.junit.Assert.assertNotNull;

/**
 * The start command (see README): Robolectric is the host. Under the manifest's Application (Apoo00on,
 * not the tests' TestApoo00on) starts the MAIN/LAUNCHER activity of the manifest (or
 * -Dstart.activity=CLASS with -Dstart.extras=key=value,...), lets it run, taps the views showing the
 * texts of -Dstart.tap=TEXT,... in turn, follows the activities it starts, prints each activity and
 * the texts it shows, and saves target/start/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp-xhdpi", application = Apoo00on.class)
public class AppStart {

    /** The app's server and WeChat's sign-in: the stand-in (stubs/appserver) on a free port of 127.0.0.1, before the Application starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the AppServer pick a free port; the address it returns becomes the host the
        // release server code reads.
        System.setProperty(ReleaseServer.HOST_PROPERTY,
                new AppServer(new File("stubs/appserver/switches.properties")).start(0));
        // The sign-in activity's host property gets the same address.
        System.setProperty(WXEntryActivity.HOST_PROPERTY, System.getProperty(ReleaseServer.HOST_PROPERTY));
    }

    @Test
    public void start() throws Exception {
        // the legal pages' setting (MobileSpCache, opened by the Application) points at the stand-in's pages
        if (MobileSpCache.preferences != null) {
            // Runs only when the Application opened MobileSpCache. Each legal page entry stores
            // its key (index 1) with the host plus "page/" plus its path (index 0).
            for (String[] page : AppServer.LEGAL_PAGES) {
                MobileSpCache.put(page[1], System.getProperty(ReleaseServer.HOST_PROPERTY) + "page/" + page[0]);
            }
        }
        Intent intent = launchIntent();
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("start.tap", "").split(",")));
        // Stops after four activities, or as soon as a screen started nothing.
        for (int hop = 0; intent != null && hop < 4; hop++) {
            // The class is loaded from the intent's component name; setup takes it through create,
            // start and resume.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // 30 steps give 6 s of main-looper clock and about 3 s of real time.
            run(activity, 30);
            // The hop number labels the printout and the screenshot, e.g. "0" for the first
            // screen.
            show(activity, "" + hop);
            // the user taps the views with these texts, one after the other, while this screen stays
            while (!taps.isEmpty() && tap(activity, taps.get(0))) {
                String text = taps.remove(0);
                // peek does not consume the started intent, so the same intent is still returned
                // below. The break skips showing a screen that is being left.
                if (Shadows.shadowOf(activity).peekNextStartedActivity() != null) {
                    break;
                }
                // The label joins hop and text, e.g. "1-OK", so each tap gets its own screenshot
                // name.
                show(activity, hop + "-" + text);
            }
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Taps the view showing this text (in the dialog shown, else in the activity) or what handles its taps. */
    private static boolean tap(Activity activity, String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The tap goes to a dialog only while the latest one is still showing; otherwise it goes
        // to the activity's window.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, text);
        if (view == null) {
            return false;
        }
        System.out.println("== tap: " + text);
        // Labels are often inside clickable rows, so the search climbs to the nearest ancestor
        // that has a click listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        (view.hasOnClickListeners() ? view : find(root, text)).performClick();
        // 10 steps, i.e. 2 s of looper clock, for the tap's effects to settle before the next
        // check.
        run(activity, 10);
        return true;
    }

    /**
     * Lets the app run: steps of 200 ms on the main looper, each drawn as a display draws a frame
     * (views that animate in onDraw go on), with real time for its other threads and timers.
     */
    private static void run(Activity activity, int steps) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < steps; i++) {
            // Advances the main looper's clock by 200 ms and runs whatever falls due.
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Drawing waits until layout has given the window a size, since a bitmap cannot be
            // created with a zero width or height.
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            // Real sleep lets background threads and timers move, since the looper clock does not
            // drive them.
            Thread.sleep(100);
        }
    }

    private static View find(View view, String text) {
        // Matches only a visible TextView (buttons included) whose trimmed text equals the given
        // one. Its parents' visibility is not checked here.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        // Depth first, in child order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent launchIntent() throws Exception {
        // An empty value means the manifest's launcher activity is used.
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            // Robolectric resolves this from the manifest's MAIN/LAUNCHER entry; null means none
            // is declared.
            intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        } else {
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
            // Checks that the named class is declared as an activity of this package.
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0);
            assertNotNull(name + " is not declared", info);
        }
        // Pairs are split at commas, so a value cannot contain a comma. Every extra is added as a
        // String.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty key are skipped. Only the first '=' splits, so
            // "a=b=c" gives key "a" and value "b=c".
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    private void show(Activity activity, String hop) throws Exception {
        System.out.println("== activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        // A showing dialog becomes a second root, so its texts and screenshot come after the
        // activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + dialog.getClass().getName());
            roots.add(dialog.getWindow().getDecorView());
        }
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            System.out.println("   texts: " + texts);
            // Screenshots are skipped until the root has been laid out with a size.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The activity's file is e.g. target/start/0-Main.png, and its dialog's is
                // 0-dialog-Main.png.
                File png = new File("target/start/" + hop + (i == 0 ? "" : "-dialog") + "-"
                        + activity.getClass().getSimpleName() + ".png");
                png.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   screen: " + png.getPath());
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        // Unlike find, a hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts made only of whitespace are skipped; the rest are kept trimmed, in depth-first
            // order.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
