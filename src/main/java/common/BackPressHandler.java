package common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.health.aimanager.manager.mainmanager.fragment.BaseFragment2;

/**
 * Gives the shown fragments of an activity the first go at the back key.
 */
public class BackPressHandler {

    /**
     * True when a visible page fragment consumed the back press.
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment instanceof BaseFragment2 && ((BaseFragment2) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
