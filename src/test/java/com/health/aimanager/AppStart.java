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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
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
 * The start command (see README): Robolectric is the host. Starts the MAIN/LAUNCHER activity of the
 * manifest (or -Dstart.activity=CLASS with -Dstart.extras=key=value,...), lets it run, follows the
 * activities it starts, prints each activity and the texts it shows, and saves target/start/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    /** The app's server: the stand-in (stubs/appserver) on a free port of 127.0.0.1, before the Application starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(ReleaseServer.HOST_PROPERTY,
                new AppServer(new File("stubs/appserver/switches.properties")).start(0));
    }

    @Test
    public void start() throws Exception {
        // the legal pages' setting (MobileSpCache, opened by the Application) points at the stand-in's pages
        if (MobileSpCache.preferences != null) {
            for (String[] page : AppServer.LEGAL_PAGES) {
                MobileSpCache.put(page[1], System.getProperty(ReleaseServer.HOST_PROPERTY) + "page/" + page[0]);
            }
        }
        Intent intent = launchIntent();
        for (int hop = 0; intent != null && hop < 4; hop++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            for (int i = 0; i < 30; i++) {
                ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            show(activity, hop);
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    private Intent launchIntent() throws Exception {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        } else {
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0);
            assertNotNull(name + " is not declared", info);
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    private void show(Activity activity, int hop) throws Exception {
        System.out.println("== activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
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
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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
