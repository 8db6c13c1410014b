/*
 * Builds the banner's views once in the constructor and lets the chained setters fill in the texts
 * and colour. show then attaches the layout to the top of the activity's decor view and schedules
 * hide, and a tap or the timer removes it again, whichever comes first.
 */
package alerts;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner with a title and a text shown over the top of the activity; it goes after a
 * few seconds or when tapped.
 */
public class AlertBanner {

    /**
     * Milliseconds from show to the automatic hide.
     */
    public static final long DURATION = 3000;

    public final Activity activity;
    public final LinearLayout layout;
    public final TextView titleView;
    public final TextView textView;

    public AlertBanner(Activity activity) {
        this.activity = activity;
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, with the top getting twice that: at density 3 the sides and
        // bottom get 48 px and the top 96 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding * 2, padding, padding);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        layout.addView(titleView);
        layout.addView(textView);
        layout.setOnClickListener(v -> hide());
    }

    public static AlertBanner create(Activity activity) {
        return new AlertBanner(activity);
    }

    public AlertBanner setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public AlertBanner setTitle(int resId) {
        titleView.setText(resId);
        return this;
    }

    public AlertBanner setText(String text) {
        textView.setText(text);
        return this;
    }

    public AlertBanner setText(int resId) {
        textView.setText(resId);
        return this;
    }

    public AlertBanner setBackgroundColorInt(int color) {
        layout.setBackgroundColor(color);
        return this;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The same layout must not be shown again while it is attached, because a view that
        // already has a parent cannot be added a second time.
        decor.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        layout.postDelayed(this::hide, DURATION);
    }

    public void hide() {
        // The timer's hide still runs after a tap has removed the banner, so this check turns that
        // second call into nothing.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }
}
