package app.analytics;

import android.widget.ImageView;

/**
 * Puts the icon of an APK file into an image view.
 */
public class ImageLoader {

    public static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Shows the icon inside the APK at path; the view is cleared when the archive has none.
     */
    public void displayImage(String path, ImageView imageView) {
        AppUtils.showDrawableIcon(path, "", imageView, 0);
    }
}
