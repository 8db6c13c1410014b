/*
 * Gives media tests a "media" content provider that keeps inserted rows in a static list and
 * answers queries from it. It also writes dated files under mounted external storage and registers
 * them as MediaStore rows. Other helpers start an activity by class name, run the main looper
 * until a condition holds, find a view by type, and compute past times. install must run before
 * any insert, since it clears the rows, resets the latch and registers the provider.
 */
package com.health.aimanager;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * Test files under (mounted) external storage, a MediaStore that answers the rows the test inserts, and
 * starting a screen by its class name (some of them compile only once other parts land).
 */
public class MediaFixture {

    /**
     * The "media" provider: keeps the inserted rows per table; a query may be held until released.
     */
    public static class Provider extends ContentProvider {
        /**
         * Static, so all provider instances share it and it outlives a test until install clears
         * it. Each row is tagged with the uri of its table.
         */
        public static final List<ContentValues> rows = new ArrayList<>();
        /**
         * A count of 0 lets queries through at once. A test can put in a latch of 1 to keep a
         * query waiting, then count it down to release it.
         */
        public static CountDownLatch hold = new CountDownLatch(0);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, final String sortOrder) {
            try {
                // Blocks the querying thread, not the test, until released; an interrupt is turned
                // into an unchecked exception.
                hold.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            List<ContentValues> table = new ArrayList<>();
            for (ContentValues row : rows) {
                // A row belongs to a table only when the uri strings match exactly, so a uri with
                // an appended id finds no rows.
                if (uri.toString().equals(row.getAsString("uri"))) {
                    table.add(row);
                }
            }
            // The sort order is taken as one column name, and rows are sorted by its long value in
            // ascending order.
            if (sortOrder != null) {
                table.sort(Comparator.comparing((ContentValues row) -> row.getAsLong(sortOrder)));
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : table) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A projected column the row lacks is returned as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The row is tagged with its table uri inside the caller's own ContentValues object.
            values.put("uri", uri.toString());
            rows.add(values);
            // Returns the table uri, not a uri of the new row.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME types are known for any uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes remove nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }
    }

    public static void install() {
        Provider.rows.clear();
        // A fresh latch of 0, so a latch held in an earlier test cannot block this one.
        Provider.hold = new CountDownLatch(0);
        // "media" is the MediaStore authority, so resolver calls on MediaStore uris reach this
        // provider.
        Robolectric.setupContentProvider(Provider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    public static File file(String path, int bytes, long modified) throws IOException {
        // The file is zero-filled, with the given length in bytes.
        File file = CleanFixture.write(new File(Environment.getExternalStorageDirectory(), path), bytes);
        // The modification time is in milliseconds.
        file.setLastModified(modified);
        return file;
    }

    /**
     * A row of the table (a MediaStore content uri) for the file.
     */
    public static void insert(Uri table, File file, long durationMs) {
        ContentValues values = new ContentValues();
        // DATA holds the absolute path; the other columns are taken from the file itself.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The duration is stored for any table, not only videos.
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        // MediaStore keeps seconds, so e.g. 86,400,000 ms is stored as 86,400.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }

    public static Activity start(String className, Intent intent) throws ClassNotFoundException {
        // asSubclass fails with ClassCastException for a class that is not an Activity. setup runs
        // the activity through resume.
        return Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds (background scans post their results to it).
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of idling plus 20 ms of sleep, so it gives up after at least 4 s of
        // real time.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // A last check, so a timeout fails with "timed out".
        assertTrue("timed out", condition.call());
    }

    /**
     * The first view of the type under root (depth first).
     */
    public static <T extends View> T first(View root, Class<T> type) {
        // The root itself counts, before any of its children.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // Non-groups have no children, so the loop body never runs for them.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static long daysAgo(int days) {
        // Two days gives 2 × 24 × 3600 × 1000 = 172,800,000 ms before now.
        return System.currentTimeMillis() - days * 24 * 3600 * 1000L;
    }
}
