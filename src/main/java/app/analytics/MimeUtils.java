package app.analytics;

import android.webkit.MimeTypeMap;

public class MimeUtils {

    /**
     * The MIME type for an extension without the dot, such as "pdf"; null when unknown.
     */
    public static String guessMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
