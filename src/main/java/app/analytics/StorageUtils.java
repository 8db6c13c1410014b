package app.analytics;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /**
     * The keyword of the current file search; the result lists colour its first match.
     */
    public static String searchKeyword = "";

    /**
     * The root of the shared storage, without a trailing separator.
     */
    public static String getExternalStorageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getSDCardPath() {
        return getExternalStorageDir();
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * True for a folder with nothing in it (or whose listing fails); false for files.
     */
    public static boolean isFilesnull(File file) {
        if (!file.isDirectory()) {
            return false;
        }
        String[] names = file.list();
        return names == null || names.length == 0;
    }

    /**
     * Deletes the folder with everything in it, or the file.
     */
    public static void deleteDir(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child.getPath());
            }
        }
        file.delete();
    }
}
