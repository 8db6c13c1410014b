package statusbar;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status and navigation bar styling of an activity, or of a dialog over it, through ImmersionBar.
 * The setters collect the style and init applies it.
 */
public class AdLoader {

    public final Activity activity;
    public final Dialog dialog;
    public ImmersionBar immersionBar;

    public AdLoader(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static AdLoader with(Activity activity) {
        return new AdLoader(activity, null);
    }

    /**
     * For a dialog shown over the activity; the tag names the dialog and is not needed here.
     */
    public static AdLoader with(Activity activity, Dialog dialog, String tag) {
        return new AdLoader(activity, dialog);
    }

    public static void setStatusBarView(Activity activity, View... views) {
        ImmersionBar.setStatusBarView(activity, views);
    }

    public static void setTitleBar(Activity activity, View... views) {
        ImmersionBar.setTitleBar(activity, views);
    }

    public ImmersionBar bar() {
        if (immersionBar == null) {
            immersionBar = dialog == null ? ImmersionBar.with(activity) : ImmersionBar.with(activity, dialog);
        }
        return immersionBar;
    }

    public AdLoader statusBarColor(String color) {
        bar().statusBarColor(color);
        return this;
    }

    public AdLoader statusBarColor(int colorRes) {
        bar().statusBarColor(colorRes);
        return this;
    }

    public AdLoader navigationBarColor(int colorRes) {
        bar().navigationBarColor(colorRes);
        return this;
    }

    public AdLoader statusBarDarkFont(boolean darkFont, float alpha) {
        bar().statusBarDarkFont(darkFont, alpha);
        return this;
    }

    public AdLoader statusBarView(View view) {
        bar().statusBarView(view);
        return this;
    }

    public AdLoader fitsSystemWindows(boolean fits) {
        bar().fitsSystemWindows(fits);
        return this;
    }

    public AdLoader keyboardEnable(boolean enable) {
        bar().keyboardEnable(enable);
        return this;
    }

    public void init() {
        bar().init();
    }

    /**
     * Releases the bar of a dialog; an activity's bar is released with the activity itself.
     */
    public void destroy() {
        if (dialog != null) {
            ImmersionBar.destroy(activity, dialog);
        }
    }
}
