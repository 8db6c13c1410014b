package presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.health.aimanager.manager.speedmanager.CleanDoneActivity;

/**
 * Opens the clean-done page after a clean. The app has no news or ad source, so there is nothing
 * to preload for that page.
 */
public class CleanPresenter {
    public Activity activity;

    public CleanPresenter(Activity activity) {
        this.activity = activity;
    }

    public void preloadNewsAndAd(int from) {
    }

    public void preloadNewsAndAdByConfig(int from, int config) {
    }

    /**
     * The bundle's values become the extras of the clean-done page.
     */
    public void startFinishActivity(Bundle bundle) {
        Intent intent = new Intent(activity, CleanDoneActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void startFinishActivityByConfig(Bundle bundle, int config) {
        startFinishActivity(bundle);
    }
}
