/*
 * Tests the menu screen and what the app runs around it: the first-run privacy dialog with its
 * three buttons, the policy and report screens, the other-app popup and market link, the quit path
 * that queues a process kill, the splash ad from the second use, sharing the ad image after a
 * permission answer, and the daily reminder service. State passes between starts through the
 * SharedPreferences file named "SharedPreferences", whose keys the tests read and write directly.
 * NullTextToast lets a toast be built with null text, and the default time zone is put back after
 * each test because the reminder test moves it.
 */
package com.de.baby;

import static com.de.baby.TestHost.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.de.baby.activity.PatternChooseActivity;
import com.de.baby.activity.PrivacyPolicyActivity;
import com.de.baby.activity.ReportComplaintActivity;
import com.de.baby.base.MyApplication;
import com.de.baby.service.NotificationService;
import com.de.baby.util.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartScreenTest.NullTextToast.class)
public class StartScreenTest {
    /** Android makes a toast with null text (ToastUtil sets the text after); Robolectric's shadow cannot. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("SharedPreferences", 0);
    /**
     * Saved when the test object is made, so restoreZone can undo what tickAtHour changed.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * idle(0) runs the work the menu posted, so a dialog it shows is up before the test looks.
     */
    private PatternChooseActivity start() {
        PatternChooseActivity menu = Robolectric.buildActivity(PatternChooseActivity.class).setup().get();
        idle(0);
        return menu;
    }

    private String text(int id) {
        return app.getString(id);
    }

    /**
     * Presses one button on the latest dialog, which must be a showing support-library AlertDialog
     * that cannot be cancelled, and checks it closed; the dialog is returned for identity checks.
     */
    private static android.support.v7.app.AlertDialog clickPrivacy(int button) {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(button).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void privacyDialogReadOpensThePolicyAndShowsAgainOnReturn() {
        PatternChooseActivity menu = start();
        // The positive button opens PrivacyPolicyActivity for a result with request code 2.
        Dialog first = clickPrivacy(Dialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult policy = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(2, policy.requestCode);
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.intent.getComponent().getClassName());
        // Any return, even a cancelled one, brings up a new privacy dialog, a different instance
        // from the first.
        shadowOf(menu).receiveResult(policy.intent, Activity.RESULT_CANCELED, null);
        idle(0);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privacyDialogAgreeIsStoredAndTheNextStartSkipsIt() {
        start();
        Dialog dialog = clickPrivacy(Dialog.BUTTON_NEGATIVE);
        // The negative button agrees, and the choice is stored under HAVE_SHOWED_PRIVATE_POLICY.
        assertTrue(prefs.getBoolean("HAVE_SHOWED_PRIVATE_POLICY", false));
        PatternChooseActivity next = start();
        // The latest dialog being the old one proves the second start showed no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // startAll(), not the first-run flashMenu(), which hides the menu layout
        assertTrue(next.findViewById(R.id.menu_linearlayout).isShown());
        assertTrue(next.findViewById(R.id.report_button).isShown());
    }

    @Test
    public void privacyDialogDisagreeToastsAndFinishes() {
        PatternChooseActivity menu = start();
        // The neutral button declines: a toast, then the menu finishes.
        clickPrivacy(Dialog.BUTTON_NEUTRAL);
        assertEquals(text(R.string.toast_confirm_private_message), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void policyScreensOpenFromTheMenuShowTheirTextAndBackCloses() throws Exception {
        PatternChooseActivity menu = start();
        // Each row: the menu button, the expected text, the expected status bar color, and the
        // view that closes the screen.
        int[][] screens = {
                {R.id.privacy_button, R.string.privacy_policy_text, R.color.white, R.id.back_button},
                {R.id.chidren_privacy_button, R.string.child_privacy_policy_text, R.color.theme_color, R.id.back_image}};
        for (int[] screen : screens) {
            menu.findViewById(screen[0]).performClick();
            Intent open = shadowOf(menu).getNextStartedActivity();
            Activity policy = Robolectric.buildActivity(
                    Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
            // The policy text is taken from the second child of the layout set as the content
            // view.
            ViewGroup page = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(text(screen[1]), ((TextView) page.getChildAt(1)).getText().toString());
            assertEquals(app.getColor(screen[2]), policy.getWindow().getStatusBarColor());
            policy.findViewById(screen[3]).performClick();
            assertTrue(policy.isFinishing());
        }
    }

    @Test
    public void reportNeedsTextThenShowsLoadingAndCloses() {
        PatternChooseActivity menu = start();
        menu.findViewById(R.id.report_button).performClick();
        ReportComplaintActivity report = Robolectric.buildActivity(ReportComplaintActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        EditText content = report.findViewById(R.id.report_content);

        // Text of spaces only counts as empty, so the screen stays with a hint toast.
        content.setText("   ");
        report.findViewById(R.id.report_submit).performClick();
        assertEquals(text(R.string.report_content_empty_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        content.setText("The lion is too loud");
        report.findViewById(R.id.report_submit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(text(R.string.reporting_loading_title),
                ((TextView) loading.findViewById(R.id.dialog_loading_text)).getText().toString());
        // The loading dialog closes within 1500 ms, after which the submitted toast shows and the
        // report screen finishes.
        idle(1500);
        assertFalse(loading.isShowing());
        assertEquals(text(R.string.report_submitted_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void otherAppLogoShowsPopupThenDownloadOpensMarket() {
        DataSource info = DataSource.toDataSource(app, Uri.parse("android.resource://com.de.baby/" + R.raw.info));
        // A 500 ms length for R.raw.info lets the popup's sound be prepared and started.
        ShadowMediaPlayer.addMediaInfo(info, new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        PatternChooseActivity menu = start();

        menu.findViewById(R.id.image_linearlayout_one).performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        // The first player made is the one for the info sound, already started.
        assertEquals(info, players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        popup.findViewById(R.id.download_app).performClick();
        assertFalse(popup.isShowing());
        // The download click stores KEY_DOWNLOAD_APP_INDICATE, which changes what the next logo
        // tap does.
        assertTrue(prefs.getBoolean("KEY_DOWNLOAD_APP_INDICATE", false));
        Intent market = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.de.baby.animalsound", market.getDataString());

        // later taps go straight to the market; here no market app is installed
        shadowOf(app).checkActivities(true);
        menu.findViewById(R.id.image_linearlayout_three).performClick();
        // The latest dialog is still the first popup, so no second popup opened.
        assertSame(popup, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(text(R.string.error_cannot_open_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitQueuesAKillUntilTwoKillsAndTheNextStartCancelsIt() {
        // choose_four quits, and 2 s later the process has been killed.
        start().findViewById(R.id.choose_four).performClick();
        idle(2000);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        ShadowProcess.clearKilledProcesses();
        // Back finishes the menu, and a new start within 2 s keeps the queued kill from happening.
        PatternChooseActivity menu = start();
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        start();
        idle(2000);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Once CUR_KILL_PROCESS_TIMES reaches 2, quitting no longer kills the process.
        prefs.edit().putInt("CUR_KILL_PROCESS_TIMES", 2).commit();
        start().findViewById(R.id.choose_four).performClick();
        idle(2000);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void fromTheSecondUseTheMenuAsksForASplashAndShowsTheButtonsOnNoAd() {
        // Privacy already agreed, so the menu skips the first-run dialog.
        prefs.edit().putBoolean("HAVE_SHOWED_PRIVATE_POLICY", true).commit();
        Robolectric.buildActivity(PatternChooseActivity.class).setup().destroy();
        // One full create and destroy of the menu leaves CUR_USE_TIMES at 2.
        assertEquals(2, prefs.getInt("CUR_USE_TIMES", 1));
        // Calling onCreate again stands for the next app start and sets MyApplication.initialized;
        // the finally block clears it so later tests start from false.
        app.onCreate(); // the next start of the app
        try {
            assertTrue(MyApplication.initialized);
            PatternChooseActivity menu = start();
            // No ad arrived, so the ad container stays hidden and the menu buttons show.
            assertFalse(menu.findViewById(R.id.ad_container).isShown());
            assertTrue(menu.findViewById(R.id.privacy_button).isShown());
            // With 2600 ms left the skip label reads 3 seconds.
            menu.onADTick(2600);
            assertEquals(menu.getString(R.string.ad_skip, 3), ((TextView) menu.findViewById(R.id.skip_view)).getText().toString());
        } finally {
            MyApplication.initialized = false;
        }
    }

    @Test
    public void shareAdImageWhenGrantedAndToastWhenDenied() throws Exception {
        prefs.edit().putBoolean("HAVE_SHOWED_PRIVATE_POLICY", true).commit();
        PatternChooseActivity menu = start();
        // Both a result of -1 and an empty result count as denied and show the same toast.
        for (int[] denied : new int[][] {{-1}, {}}) {
            ShadowToast.reset();
            menu.onRequestPermissionsResult(0, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, denied);
            assertEquals(text(R.string.cannot_gain_permissions), ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // A result of 0 grants the permission: the asset ad.jpg is copied byte for byte to
        // animal/ad/ad.jpg in the app's external files folder.
        menu.onRequestPermissionsResult(0, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {0});
        File copy = new File(menu.getExternalFilesDir(null), "animal/ad/ad.jpg");
        try (InputStream asset = app.getAssets().open("ad.jpg")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        // neither "file not found" nor "cannot open WeChat": the share request was built and sent
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private void tickAtHour(int hour) {
        // Picks the GMT offset that makes local time read hour now, kept in -12..+11 by floorMod;
        // at 14 UTC, hour 20 gives floorMod(18, 24) - 12 = 6, that is GMT+06:00, and hour 9 gives
        // 7 - 12 = -5, that is GMT-05:00.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        // The time tick broadcast is what makes the service check the hour.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(0);
    }

    @Test
    public void reminderStartedByTheAppPostsOnceADayAtEightPm() {
        // The app started the reminder service on its own; the test creates it from that same
        // intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, started).create();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        tickAtHour(9);
        assertEquals(0, shadowOf(manager).size());
        // At 9 o'clock nothing is posted and today's flag stays unset.
        assertFalse(prefs.getBoolean("NOTIFICATION_PRE_" + DateUtil.getToday(), false));

        tickAtHour(20);
        assertEquals(1, shadowOf(manager).size());
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(text(R.string.app_name), reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text(R.string.have_time), reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.ic_launcher, reminder.getSmallIcon().getResId());
        assertEquals(PatternChooseActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        // Posting stores a flag under NOTIFICATION_PRE_ plus today's date.
        assertTrue(prefs.getBoolean("NOTIFICATION_PRE_" + DateUtil.getToday(), false));

        manager.cancelAll();
        // Even with the notification cancelled, a second tick at 20 posts nothing, because today's
        // flag is already set: once a day.
        tickAtHour(20);
        assertEquals(0, shadowOf(manager).size());
    }
}
