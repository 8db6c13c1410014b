/*
 * Shows a full-screen, transparent permission tip dialog built from one layout, lets callers fill
 * in its texts and image, and reports its buttons. Each constructor inflates the layout, blocks
 * cancelling on an outside touch, caches the views and applies window settings through windowAnim.
 * The two constructors differ only in the app-name text and the activityMode flag. The listener
 * setters wire clicks so the caller's callback runs first and the dialog then closes itself.
 */
package app.permission.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

public class PermissionTipDialog extends Dialog {

    public Context context;
    public Button gotButton;
    public TextView contentText, descText;
    public final ImageView image;
    public RelativeLayout closeLayout,normalLayout,overlayLayout;
    public final TextView permissionName;
    public TextView  appName;
    /**
     * When true, a back press is first forwarded to the host, so the context passed in must then
     * be an Activity or the cast in onBackPressed fails.
     */
    public boolean activityMode;

    public PermissionTipDialog(Context context) {
        super(context,R.style.TransparentDialogStyle);
        setContentView(R.layout.dp_permission_tip_dialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        gotButton =  findViewById(R.id.btn_permission_to_got);
        contentText =  findViewById(R.id.tv_permission_tip_content);
        descText = findViewById(R.id.tv_permission_tip_desc);
        image =  findViewById(R.id.iv_permission_image);
        closeLayout =  findViewById(R.id.iv_cross_dialog);
        permissionName =  findViewById(R.id.permisson_name);
        normalLayout=findViewById(R.id.rl_normal);
        overlayLayout=findViewById(R.id.rl_ov_use);
        appName=findViewById(R.id.tv_app_name);

        // This constructor leaves activityMode false, so a back press only closes the dialog.
        appName.setText("好运申请书");

        windowAnim();
    }
    public PermissionTipDialog(Context context,boolean  activityMode) {
        super(context,R.style.TransparentDialogStyle);
        setContentView(R.layout.dp_permission_tip_dialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.activityMode=activityMode;

        gotButton =  findViewById(R.id.btn_permission_to_got);
        contentText =  findViewById(R.id.tv_permission_tip_content);
        descText = findViewById(R.id.tv_permission_tip_desc);
        image =  findViewById(R.id.iv_permission_image);
        closeLayout =  findViewById(R.id.iv_cross_dialog);
        permissionName =  findViewById(R.id.permisson_name);
        normalLayout=findViewById(R.id.rl_normal);
        overlayLayout=findViewById(R.id.rl_ov_use);
        appName=findViewById(R.id.tv_app_name);

        appName.setText("万能检讨书");
        windowAnim();
    }


    @Override
    public void onBackPressed() {
        // Forwarding first lets the host react to back as well; the dialog is then closed either
        // way.
        if(activityMode){
            ((Activity)context).onBackPressed();
        }

        super.onBackPressed();
        dismiss();
    }

    public  void setBoldTitle(Spanned title, Spanned title2) {
        contentText.setText(title);
        descText.setText(title2);
    }

    /**
     * Swaps the normal panel for the overlay panel; nothing here swaps them back, so a dialog
     * reused after this call keeps the overlay look.
     */
    public void setOVBackground(){
        normalLayout.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.VISIBLE);

    }

    /**
     *
     * 点击提示说明文字时的回调
     *
     *
     */
    public interface  OnAppPermissionClickListener{

        void onAppPermissonClick(View view);

    }

    public  void setOnAppGotPermissionButtonClickListener(OnAppPermissionClickListener listener) {


        // A tap on the description text runs the callback and then closes the dialog if it is
        // still open; setting a new listener replaces the old one.
        descText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAppPermissonClick(view);
                if(isShowing())
                dismiss();

            }
        });
    }





    /**
     *
     * 确认按钮与关闭按钮的点击回调
     *
     *
     */
    public interface OnPermissionClickListener {

        /**
         * 点击确认授予权限按钮
         */
        void onConfirmClick(View view);

        void onCloseClick(View view);

    }


    /**
     * Wires both the confirm button and the close area to one listener; in each case the matching
     * callback runs before the dialog is dismissed.
     */
    public void setOnGotPermissionButtonClickListener(OnPermissionClickListener listener) {
        gotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirmClick(view);
                if(isShowing())
                dismiss();

            }
        });


        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCloseClick(view);
                if(isShowing())
                dismiss();

            }
        });
    }


    /**
     * Does nothing if the layout had no view with this id, since findViewById then left image
     * null.
     */
    public void setPermissionImg(int resourceId) {

        if (image != null) image.setImageResource(resourceId);
    }
    public void setPermissonTitle(Spanned title) {
        permissionName.setText(title);
    }
    /**
     * Called from both constructors after setContentView: sets the enter and exit animation, the
     * panel window type, the full-screen flag and a match-parent size so the transparent dialog
     * covers the whole screen.
     */
    public void windowAnim() {
        final Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

    }
}
