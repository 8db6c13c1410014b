package helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

/**
 * The app-wide loading dialog and the rounded ripple background of the home top bars.
 */
public class LoadingUtils {

    /**
     * The dialog opened by the last LoadingDialog call; callers read it under either name.
     */
    public static ProgressDialog loadingDialog;
    public static ProgressDialog dialog;

    /**
     * Opens a non-cancelable loading dialog on the activity. It stays until a caller dismisses it.
     */
    public static void LoadingDialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        loadingDialog = progressDialog;
        dialog = progressDialog;
    }

    /**
     * Closes the loading dialog if one is showing.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Gives the view a background of the colour with corner radii in dp (top-left, top-right,
     * bottom-right, bottom-left) that ripples in rippleColor when pressed.
     */
    public static void setRipple(Activity activity, View view, int color, int rippleColor, int topLeft,
                                 int topRight, int bottomRight, int bottomLeft) {
        float density = activity.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadii(new float[]{topLeft * density, topLeft * density, topRight * density, topRight * density,
                bottomRight * density, bottomRight * density, bottomLeft * density, bottomLeft * density});
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), shape, null));
    }
}
