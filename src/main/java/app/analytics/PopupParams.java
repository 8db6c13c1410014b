package app.analytics;

import android.os.Build;
import android.view.WindowManager;

/**
 * Completes the layout params of a popup window added through the WindowManager.
 */
public class PopupParams {

    /**
     * Sets the window type: an overlay over other apps (Android 8+) or a phone-level window.
     */
    public void setParams(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
    }
}
