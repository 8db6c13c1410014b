/*
 * Checks the two notes on the permission page. Clicking the first clickable span in the
 * explanation opens a dialog that its open button closes. The info row shows nothing before the
 * user agreement is accepted. Once it is accepted, the row shows a notice titled with the app
 * name, with no cancel button, closed by confirm.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.member.MemberTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import agreement.UserAgreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The permission page's notes: the link tells what the permissions are for; the row shows the privacy notice once agreed. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        MemberTestSupport.startServer();
    }

    @Test
    public void theLinkShowsThePermissionNotesAndTheRowThePrivacyNoticeOnlyOnceAgreed() {
        PrivacySettingActivity page = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        TextView explain = page.findViewById(R.id.tv_explain);
        ((Spanned) explain.getText()).getSpans(0, explain.length(), ClickableSpan.class)[0].onClick(explain);
        Dialog notes = ShadowDialog.getLatestDialog();
        notes.findViewById(R.id.dialog_open).performClick();
        assertFalse(notes.isShowing());

        // Clearing the recorded dialogs keeps the closed notes dialog from being read as the
        // latest one.
        ShadowDialog.reset();
        page.findViewById(R.id.permission_info).performClick();
        // Before the agreement is accepted, the row opens nothing.
        assertNull(ShadowDialog.getLatestDialog());
        UserAgreement.authUserAgreement();
        page.findViewById(R.id.permission_info).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("欢迎使用" + page.getString(R.string.mainmanager_app_name_0),
                ((TextView) notice.findViewById(R.id.dialog_user_title)).getText().toString());
        // The notice offers only the confirm button here.
        assertEquals(View.GONE, notice.findViewById(R.id.dialog_cancel).getVisibility());
        notice.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(notice.isShowing());
    }
}
