/*
 * Shows a full-screen picture recovery guide that closes when the user taps its confirm button or
 * any part of the window that no child view handles.
 */
package app.photo.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.health.aimanager.igoodluck.R;

public class PictureRecoveryGuideDialog extends Dialog {

    public PictureRecoveryGuideDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picturerecovery_dialog_pic_recycler_guide_9);
        // The click is set on the decor view, so taps anywhere on the full-screen window close the
        // dialog, not only taps on the button below.
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.picturerecovery_layoutid_dialog_pic_ok_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
