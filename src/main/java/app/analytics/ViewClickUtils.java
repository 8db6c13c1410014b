package app.analytics;

import android.view.View;

public class ViewClickUtils {

    /**
     * Gives every view the same listener; null views are skipped.
     */
    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
