package storage;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * Android R (11) checks and the way back from a storage-framework document URI to a file path.
 */
public class AndroidRCheck {

    public static boolean isOverAndroidR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Turns a document URI of the primary storage ("…/document/primary%3AAndroid%2Fdata%2Fx") into
     * its path ("/storage/emulated/0/Android/data/x"); anything after the document id, such as
     * "/children", stays on the end. A string without a primary document id comes back unchanged.
     */
    public static String treeToPath(String uri) {
        String decoded = Uri.decode(uri);
        int i = decoded.lastIndexOf("primary:");
        if (i < 0) {
            return uri;
        }
        return Environment.getExternalStorageDirectory().getPath() + "/" + decoded.substring(i + "primary:".length());
    }
}
