/*
 * Shows a full-width layout at the bottom of the screen as a window added directly to the
 * WindowManager, and removes it on the first touch or key press. The constructor builds the
 * LayoutParams once. show() inflates the view if needed, wires its touch and key listeners to
 * close(), and adds it, removing it first if it is still attached. close() detaches the view and
 * clears contentView, so the next show() inflates a fresh one.
 */
package app.file;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;

import app.analytics.PopupParams;

/**
 * 权限引导 Contain.
 */

public class PermissionNotifyPopup implements View.OnKeyListener {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View contentView;
    public Context context;

    public PermissionNotifyPopup() {
        // The context comes from Apoo00on.getInstance() and is assigned in the same expression
        // that looks up the WindowManager.
        windowManager = (WindowManager) (context = Apoo00on.getInstance()).getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // FLAG_WATCH_OUTSIDE_TOUCH sends touches outside the window to the view as ACTION_OUTSIDE
        // events, and the touch listener closes the popup for these too.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Runs after the values above, so PopupParams.setParams can override any of them.
        new PopupParams().setParams(layoutParams);
    }


    /**
     * 关闭悬浮窗。
     */
    public void close() {
        if (contentView != null) {
            // removeView on a view that isn't attached throws, hence the parent check.
            if (contentView.getParent() != null) {
                this.windowManager.removeView(contentView);
            }
            contentView = null;
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Not registered by show(), which installs its own anonymous key listener instead.
        return false;
    }

    public void show() {
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.notifymanager_permission_notify_2, null);
        }

        if (contentView != null) {
            // Lets the view take focus so that key events reach the listener set below.
            contentView.setFocusableInTouchMode(true);
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    PermissionNotifyPopup.this.close();
                    // Returns false, so the touch is not consumed even though the popup closes.
                    return false;
                }
            });

            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    PermissionNotifyPopup.this.close();
                    // Returns true, so the key, including Back, is consumed after closing.
                    return true;
                }
            });
        }

        // Any exception from removeView or addView, for example when the window type is not
        // allowed, is swallowed and the popup just doesn't appear.
        try {
            if (contentView != null) {
                if (contentView.getParent() != null) {
                    this.windowManager.removeView(contentView);
                }
            }
            windowManager.addView(contentView, layoutParams);
            contentView.setClickable(true);
        } catch (Exception ignored) {
        }
    }

}
