package app.analytics;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * Deletes files on a removable SD card, which the app may only write through the document tree
 * the user granted (the tree URI saved under "clean_sd_uri").
 */
public class FileDeleteUtil {

    /**
     * The tree is the card's root, so the file is looked up by its path below the card's mount
     * point (/storage/sdcard1/a/b.jpg gives a, then b.jpg). Returns whether it was deleted.
     */
    public static boolean deleteFiles(File file, Uri treeUri, Context context) {
        String[] parts = file.getAbsolutePath().split("/");
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        for (int i = 3; i < parts.length && document != null; i++) {
            document = document.findFile(parts[i]);
        }
        return document != null && document.delete();
    }
}
