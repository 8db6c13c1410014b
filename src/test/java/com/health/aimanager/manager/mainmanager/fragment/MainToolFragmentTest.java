/*
 * Robolectric tests drive the tools tab of the main screen by tapping its cards and checking which
 * screen each tap starts, read from the shadow of MainActivity. Every test begins in openToolsTab,
 * which accepts the user agreement, builds MainActivity, switches to the service tab and keeps the
 * fragment that tab shows. The shared test server is started once for the class, before any
 * activity is built. All taps go through tap, and the storage-permission flow of the junk scan
 * goes through answer, which continues in the app's dialog and returns a result as the system
 * request would.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.health.aimanager.assist.clear.CleanGarbageActivity;
import com.health.aimanager.assist.clear.ClearDoneActivity;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.view.BookFinishActivity_igoodluck;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mytoolmanager.ClockActivity;
import com.health.aimanager.manager.mytoolmanager.ColorPictureActivity;
import com.health.aimanager.manager.mytoolmanager.LedActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

import java.util.concurrent.TimeUnit;

import agreement.UserAgreement;
import app.analytics.PrefsManager;

import static com.health.aimanager.member.MemberTestSupport.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tools tab: template cards, tool cards, the junk scan button and the vibration dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainToolFragmentTest {
    /**
     * The two storage permissions, used both to grant access and as the names of a permission
     * result; answer pairs each name with one result, so the results array it sends must have the
     * same length of two.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    MainActivity main;
    MainToolFragment tools;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the whole class, before the first test builds an activity.
        startServer();
    }

    @Before
    public void openToolsTab() {
        // Records the user agreement as accepted before the main screen is built, so setup runs as
        // it does for a user who has agreed.
        UserAgreement.authUserAgreement();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-thread work posted during setup so the tab views are in place before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) main.serviceTabText.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast holds only while the service tab shows MainToolFragment; a different fragment
        // there fails every test with a ClassCastException.
        tools = (MainToolFragment) main.currentFragment;
    }

    /** Taps after the fast-click gap and returns the screen the tap started (null if none). */
    Intent tap(View view) {
        // Advances the main looper's clock by a second, running any task due in that time, so each
        // tap lands well after the previous one and the loops in the tests are not cut short by
        // the fast-click gap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once and a later call does not see it again.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void templateCardsOpenTheirFinishedLetters() {
        // cards and titles are parallel arrays: card i must open the letter whose title is
        // titles[i], so a new card needs its title at the same index.
        View[] cards = {tools.appCard, tools.wxCard, tools.notifyCard, tools.qqCard, tools.videoCard, tools.bigFileCard};
        String[] titles = {"生日快乐", "如何写好申请书", "感谢稿", "运动会加油稿", "怎样写好竞选稿", "治愈短句"};
        for (int i = 0; i < cards.length; i++) {
            Intent intent = tap(cards[i]);
            assertEquals(BookFinishActivity_igoodluck.class.getName(), intent.getComponent().getClassName());
            // The letter screen is built from the exact intent the card started, so the extras the
            // card set decide which letter loads.
            BookFinishActivity_igoodluck letter = Robolectric.buildActivity(BookFinishActivity_igoodluck.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], letter.titleView.getText().toString());
            // The title is the assertion message, so a failure names the card; trim makes a body
            // of only whitespace fail too.
            assertTrue(titles[i], letter.hiView.getText().toString().trim().length() > 0);
        }
    }

    @Test
    public void toolCardsOpenClockLedAndColourPicker() {
        // Granted before any tap so each tool card is tried with storage access already held.
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        assertEquals(ClockActivity.class.getName(), tap(tools.filesCard).getComponent().getClassName());
        assertEquals(LedActivity.class.getName(), tap(tools.pictureCard).getComponent().getClassName());
        assertEquals(ColorPictureActivity.class.getName(), tap(tools.videoToolCard).getComponent().getClassName());
    }

    @Test
    public void vibrationCardShowsTheDialogThatVibratesInItsPatternUntilCancelled() {
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        // The rate card shows a dialog and starts no screen, so tap returns null.
        assertNull(tap(tools.rateCard));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowVibrator vibrator = shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE));

        // button2 starts the vibration; the pattern is read as alternating off and on times in
        // milliseconds: wait 100, vibrate 100, wait 100, vibrate 1000.
        dialog.findViewById(R.id.button2).performClick();
        assertTrue(vibrator.isVibrating());
        assertArrayEquals(new long[]{100, 100, 100, 1000}, vibrator.getPattern());
        // A repeat index of 0 restarts the pattern from its first entry, so the vibration runs on
        // until it is cancelled.
        assertEquals(0, vibrator.getRepeat());
        // button1 is the button that cancels the running vibration.
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(vibrator.isVibrating());

        // closing the dialog stops it too
        dialog.findViewById(R.id.button2).performClick();
        dialog.dismiss();
        // Dismissal listeners run through the looper, so it is idled before the vibrator is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void scanWaitsForStoragePermissionAndOpensTheJunkScanOnlyOnceGranted() {
        // Without storage access the scan button shows the app's own permission dialog instead of
        // starting the scan.
        assertNull(tap(tools.scanButtonLayout));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked again after idling so a start posted later by the close button would also be
        // caught.
        assertNull(shadowOf(main).getNextStartedActivity());

        assertNull(tap(tools.scanButtonLayout));
        // Second try: the user goes on from the dialog and the system request is denied, and
        // nothing is started.
        assertNull(answer(PackageManager.PERMISSION_DENIED));
        for (String permission : STORAGE) {
            // denied once, not "don't ask again": the system may ask again
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }

        // Third try: with the rationale flags set the request can be made again, and a grant this
        // time opens CleanGarbageActivity.
        assertNull(tap(tools.scanButtonLayout));
        Intent scan = answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(CleanGarbageActivity.class.getName(), scan.getComponent().getClassName());
    }

    /** The user goes on in the storage dialog and answers the system's request; returns the screen started. */
    Intent answer(int grant) {
        // Going on from the dialog makes the permission request, which Robolectric records as a
        // started activity; it is taken again below as the request to answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (grant == PackageManager.PERMISSION_GRANTED) {
            // The result extras alone do not change what the shadow application reports as
            // granted, so on a grant the two are kept in step here.
            shadowOf(main.getApplication()).grantPermissions(STORAGE);
        }
        // The extras follow the platform's permission-result format, an array of names and an
        // array of results with one entry per name, so {grant, grant} matches the two STORAGE
        // entries; receiveResult hands them back to the activity as the request's result.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant, grant}));
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever the permission result started, or null when nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scanSoonAfterACleanShowsTheCleanDonePageOnce() {
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        // what the clean-done page of a scan from here leaves behind
        PrefsManager.getInstance().setInteger("click_main_0", 1);
        PrefsManager.getInstance().setLong("click_main_0_again_time", System.currentTimeMillis());
        Intent done = tap(tools.scanButtonLayout);
        assertEquals(ClearDoneActivity.class.getName(), done.getComponent().getClassName());
        // The done page is started with the memory-clean content rather than any other clean
        // result.
        assertEquals("clean_content_memoryClean", done.getStringExtra("clean_content"));
        // The next tap opens the scan itself, showing the done page appears only once for that
        // record.
        assertEquals(CleanGarbageActivity.class.getName(), tap(tools.scanButtonLayout).getComponent().getClassName());
    }
}
