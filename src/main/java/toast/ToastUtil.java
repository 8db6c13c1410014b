/*
 * Every public show variant funnels into show(text, length, icon), which drops the call while
 * context is null and otherwise posts the work to a main-looper Handler, so it can be called from
 * any thread. An icon of 0 gives the platform's plain toast; any other value builds a centred
 * vertical layout with the icon above the text. The int-resource variants check context
 * themselves, because they need it to resolve the string before reaching that funnel.
 */
package toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts from anywhere, shown on the main thread with the context given to init. Until init has
 * run (the Application calls it only once the user agreement is accepted) nothing is shown.
 */
public class ToastUtil {

    /**
     * The lint warning can be suppressed because init stores only the application context here,
     * never the Activity or other context it was handed.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        // Taking the application context means an Activity passed to init is not held by this
        // static field after that Activity finishes.
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(String text) {
        showShort(text);
    }

    /**
     * @param duration milliseconds; more than 2000 shows the long toast
     */
    public static void show(String text, int duration) {
        // The duration is only compared to a threshold, not used as a time: 3000 gives
        // LENGTH_LONG, while 2000 or less gives LENGTH_SHORT.
        show(text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, 0);
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT, 0);
    }

    public static void showShort(int resId) {
        // The null check has to come here, because getString would fail on a null context before
        // show's own check could run.
        if (context != null) show(context.getString(resId), Toast.LENGTH_SHORT, 0);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG, 0);
    }

    public static void showLong(int resId) {
        if (context != null) show(context.getString(resId), Toast.LENGTH_LONG, 0);
    }

    /**
     * A short toast with the icon above the text.
     */
    public static void showToastWithImg(String text, int icon) {
        show(text, Toast.LENGTH_SHORT, icon);
    }

    public static void show(final String text, final int length, final int icon) {
        if (context == null) {
            return;
        }
        // Toast must be created and shown on a thread with a Looper, so posting to the main looper
        // lets worker threads call this too.
        handler.post(() -> {
            Toast toast = Toast.makeText(context, text, length);
            if (icon != 0) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                layout.setPadding(40, 30, 40, 30);
                layout.setBackgroundColor(0xCC000000);
                ImageView image = new ImageView(context);
                image.setImageResource(icon);
                TextView textView = new TextView(context);
                textView.setText(text);
                textView.setTextColor(Color.WHITE);
                layout.addView(image);
                layout.addView(textView);
                // setView replaces the default toast view, so the text has to be set again on the
                // custom TextView or it would not appear.
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
