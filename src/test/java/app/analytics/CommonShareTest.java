/*
 * Shares two files through AppUtils.CommonShare and checks what comes out: a chooser intent whose
 * wrapped intent carries a content Uri from the app's FileProvider authority. A file under
 * external storage maps to the provider's "external" path. The installed APK lies outside external
 * storage, so it maps to the "root" path plus its canonical location.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sharing the app's APK (the my tab's share row) hands it out through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class CommonShareTest {

    @Test
    public void theApkIsSharedThroughTheFileProvider() throws Exception {
        // The file is created under the emulated external storage root, so it falls under the
        // provider's external-storage mapping.
        File apk = new File(Environment.getExternalStorageDirectory(), "万能检讨书/应用管理/安装包/好运申请书.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        // A real started Activity is needed, because CommonShare starts the chooser from it and
        // the shadow records that start.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals("/external/万能检讨书/应用管理/安装包/好运申请书.apk", shared(activity, apk.getPath()).getPath());
        // the share row hands out the installed APK itself
        Uri installed = shared(activity, activity.getPackageResourcePath());
        // getCanonicalPath is used because the provider resolves symbolic links before it builds
        // the Uri path.
        assertEquals("/root" + new File(activity.getPackageResourcePath()).getCanonicalPath(), installed.getPath());
    }

    /**
     * Runs one share and returns the shared Uri. It unwraps the chooser, reads EXTRA_STREAM from
     * the inner intent, and asserts the authority on the way.
     */
    private static Uri shared(Activity activity, String path) {
        AppUtils.CommonShare(path, activity);
        // getNextStartedActivity consumes the recorded start, so each call of this helper expects
        // exactly one new chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AppUtils.FILE_PROVIDER, uri.getAuthority());
        return uri;
    }
}
