package utils;

import android.content.Context;
import android.text.TextUtils;

import com.health.aimanager.igoodluck.R;

import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;

/**
 * The short-video app with the most garbage, as noted by the last short-video scan.
 */
public class ShortVideoUtils {

    public static String getShortVideoName() {
        return PreferenceStore.getInstance().getString(SettingsKeys.cleanShortVideoMostGarbage);
    }

    /**
     * The drawable of that name, or the default video icon when there is none.
     */
    public static int getCurrentDrawable(String name, Context context) {
        int id = TextUtils.isEmpty(name) ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : R.drawable.videomanager_default_3;
    }
}
