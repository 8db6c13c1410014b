/*
 * Helpers for Robolectric tests of the file screens. They create sized, dated files under the
 * test's external storage and register an in-memory provider under the "media" authority. They
 * insert MediaStore rows for those files, start screens by class name, and find shown views by id.
 * A typical test calls file and mediaRow first, then start, then waitFor or idle to let loading
 * finish, and finally reads views and texts from decor.
 */
package com.health.aimanager.manager.filemanager;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.health.aimanager.CleanFixture;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Shared by the file-area tests: files under external storage, MediaStore rows for them (a small
 * "media" provider over SQLite), screens started by class name (they join the build with
 * app.analytics.FileUtils and the Application), and view look-ups by id.
 */
public class FileScreens {
    /** External storage of the running test (each test has its own). */
    public static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Loads the screen by its fully qualified name and fails with ClassCastException if the class
     * is not an Activity. setup() takes it through create, start and resume, so its views exist
     * when this returns.
     */
    public static Activity start(String activity, android.content.Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(activity).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * The modification time is in milliseconds since the epoch, so 2000_000L is 2000 seconds after
     * it. mediaRow later stores that value divided by 1000.
     */
    public static File file(String path, int size, long modified) throws Exception {
        File file = CleanFixture.write(new File(root(), path), size);
        file.setLastModified(modified);
        return file;
    }

    /** Registers the "media" provider (once per test) and adds a MediaStore row for the file. */
    public static void mediaRow(File file, String mime, int durationMs) {
        // A null client means no provider holds the "media" authority yet.
        android.content.ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("media");
        boolean ours = client != null && client.getLocalContentProvider() instanceof Media;
        if (client != null) {
            client.close();
        }
        // Registering again would create a new Media whose onCreate starts an empty table,
        // dropping rows added earlier in the same test. So setup runs only when the authority is
        // absent or held by another provider.
        if (!ours) {
            Robolectric.setupContentProvider(Media.class, "media");
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.Files.FileColumns.MIME_TYPE, mime);
        // The title is the name without its last extension: "one.mp3" gives "one", "a.tar.gz"
        // gives "a.tar", and a name with no dot stays whole.
        row.put(MediaStore.Files.FileColumns.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
        row.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Files.FileColumns.SIZE, file.length());
        // Stored in seconds: a file modified at 2000_000 ms gets 2000.
        row.put(MediaStore.Files.FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
        row.put("duration", durationMs);
        // The external files URI reaches Media.insert, which ignores the URI and writes to its
        // single table.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
    }

    /** MediaStore's files table, enough for the queries of the file screens. */
    public static class Media extends ContentProvider {
        /**
         * In-memory database made by onCreate; its column names are the MediaStore column names
         * that mediaRow fills.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, title TEXT,"
                    + " _display_name TEXT, _size INTEGER, date_modified INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI is ignored, so images, audio and files URIs of this authority read the same
            // rows, filtered only by selection and ordered by sort.
            return db.query("files", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
            // number is appended to the given URI.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("files", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("files", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Collects matches in depth-first pre-order, which follows the order of views in the
     * hierarchy, so index 0 is the first matching view on screen.
     */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        // isShown is false when the view or any ancestor is not visible, so hidden rows are not
        // counted.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) {
            // Each matched view must be a TextView, or the cast fails.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** A public field of a screen that is not in every build yet. */
    public static Object field(Object object, String name) {
        try {
            // getField finds only public fields, inherited ones included. A missing field becomes
            // an AssertionError, so the test fails with the cause attached.
            return object.getClass().getField(name).get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Clicks a view of the latest dialog. */
    public static void inDialog(int id) {
        // Uses the most recently created dialog; with no dialog, or no view of that id, this
        // throws NullPointerException. idle then runs what the click posted.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Runs the main looper, letting 20 ms of its clock pass for delayed posts. */
    public static void idle() {
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Polls up to 250 times. Each round runs the looper for 20 ms of its clock, then sleeps 20 ms
     * of real time so background threads can progress, about 5 seconds in all.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // One more idle and a final check, so a condition first met in the last round still passes
        // and anything it posted is flushed; otherwise the assertion fails.
        idle();
        assertTrue(done.getAsBoolean());
    }
}
