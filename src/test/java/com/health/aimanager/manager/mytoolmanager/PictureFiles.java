/*
 * Gives the picture tests a way to create input pictures, hand them to a screen as if chosen in
 * its picker, and then list and decode what a tool wrote. png and pick run before the tool acts;
 * saved and read run after it.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test pictures: a PNG of coloured blocks (columns × rows) written to storage, picked through the
 * result of the screen's picker intent, and the files a tool saved.
 */
class PictureFiles {

    static File png(String name, int blockWidth, int blockHeight, int columns, int... colors) throws Exception {
        // Colours fill the grid row by row. For example, 9 colours with 3 columns give 3 rows, and
        // 100x50 blocks then make a 300x150 bitmap.
        int rows = colors.length / columns;
        Bitmap bitmap = Bitmap.createBitmap(blockWidth * columns, blockHeight * rows, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < colors.length; i++) {
            for (int x = 0; x < blockWidth; x++) {
                for (int y = 0; y < blockHeight; y++) {
                    // Block i sits at column i % columns and row i / columns. With 3 columns,
                    // block 4 starts at x = blockWidth and y = blockHeight.
                    bitmap.setPixel(i % columns * blockWidth + x, i / columns * blockHeight + y, colors[i]);
                }
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so colours read back match exactly, which the tests' exact pixel
            // assertions rely on.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void pick(Activity activity, File file) {
        // Takes the intent the activity last started for a result, so pick must follow the click
        // that opens the picker.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A null file sends RESULT_OK with no data intent, modelling a picker that returned
        // nothing.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, file == null ? null : new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    static File[] saved(String folder) {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "万能检讨书/" + folder).listFiles();
        // listFiles returns null when the folder does not exist, so a tool that never saved yields
        // an empty array rather than null.
        return files == null ? new File[0] : files;
    }

    static Bitmap read(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
