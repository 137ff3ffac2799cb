package com.de.baby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.de.baby.activity.PatternChooseActivity;
import com.de.baby.activity.PrivacyPolicyActivity;
import com.de.baby.activity.ReportComplaintActivity;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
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
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private PatternChooseActivity start() {
        PatternChooseActivity menu = Robolectric.buildActivity(PatternChooseActivity.class).setup().get();
        idle();
        return menu;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return app.getString(id);
    }

    private static android.support.v7.app.AlertDialog privacyDialog() {
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void privacyDialogReadOpensThePolicyAndShowsAgainOnReturn() {
        PatternChooseActivity menu = start();
        android.support.v7.app.AlertDialog dialog = privacyDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult policy = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(2, policy.requestCode);
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.intent.getComponent().getClassName());
        assertFalse(dialog.isShowing());

        shadowOf(menu).receiveResult(policy.intent, 0, null);
        idle();
        assertTrue(privacyDialog() != dialog && privacyDialog().isShowing());
    }

    @Test
    public void privacyDialogAgreeIsStoredAndTheNextStartSkipsIt() {
        start();
        android.support.v7.app.AlertDialog dialog = privacyDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("HAVE_SHOWED_PRIVATE_POLICY", false));

        PatternChooseActivity next = start();
        assertSame(dialog, privacyDialog());
        // startAll() (not the first-run flashMenu()) leaves the menu layout as it is
        assertEquals(View.VISIBLE, next.findViewById(R.id.menu_linearlayout).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.report_button).getVisibility());
    }

    @Test
    public void privacyDialogDisagreeToastsAndFinishes() {
        PatternChooseActivity menu = start();
        privacyDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(text(R.string.toast_confirm_private_message), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void reportNeedsTextThenShowsLoadingAndCloses() {
        PatternChooseActivity menu = start();
        menu.findViewById(R.id.report_button).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        ReportComplaintActivity report = Robolectric.buildActivity(ReportComplaintActivity.class, open).setup().get();

        ((EditText) report.findViewById(R.id.report_content)).setText("   ");
        report.findViewById(R.id.report_submit).performClick();
        assertEquals(text(R.string.report_content_empty_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        ((EditText) report.findViewById(R.id.report_content)).setText("The lion is too loud");
        report.findViewById(R.id.report_submit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(text(R.string.reporting_loading_title),
                ((TextView) loading.findViewById(R.id.dialog_loading_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(loading.isShowing());
        assertEquals(text(R.string.report_submitted_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void otherAppLogoShowsPopupThenDownloadOpensMarket() {
        DataSource info = DataSource.toDataSource(app, Uri.parse("android.resource://com.de.baby/" + R.raw.info));
        ShadowMediaPlayer.addMediaInfo(info, new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        PatternChooseActivity menu = start();

        menu.findViewById(R.id.image_linearlayout_one).performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertEquals(info, players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        popup.findViewById(R.id.download_app).performClick();
        assertFalse(popup.isShowing());
        assertTrue(prefs.getBoolean("KEY_DOWNLOAD_APP_INDICATE", false));
        Intent market = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.de.baby.animalsound", market.getDataString());

        // later taps go straight to the market; here no market app is installed
        shadowOf(app).checkActivities(true);
        menu.findViewById(R.id.image_linearlayout_three).performClick();
        assertSame(popup, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(text(R.string.error_cannot_open_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAdImageWhenGrantedAndToastWhenDenied() throws Exception {
        prefs.edit().putBoolean("HAVE_SHOWED_PRIVATE_POLICY", true).commit();
        PatternChooseActivity menu = start();
        String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        menu.onRequestPermissionsResult(0, perms, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(text(R.string.cannot_gain_permissions), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        menu.onRequestPermissionsResult(0, perms, new int[0]);
        assertEquals(text(R.string.cannot_gain_permissions), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        menu.onRequestPermissionsResult(0, perms, new int[] {PackageManager.PERMISSION_GRANTED});
        File copy = new File(menu.getExternalFilesDir(null), "animal/ad/ad.jpg");
        try (InputStream asset = app.getAssets().open("ad.jpg")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        // no "file not found" and no "cannot open WeChat": the share request was built and sent
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private void tickAtHour(int hour) {
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
    }

    private NotificationManager startReminder() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, started).create();
        return app.getSystemService(NotificationManager.class);
    }

    @Test
    public void reminderAtEightPmPostsOnceADay() {
        NotificationManager manager = startReminder();
        tickAtHour(20);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals(text(R.string.app_name), reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text(R.string.have_time), reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.ic_launcher, reminder.getSmallIcon().getResId());
        assertEquals(PatternChooseActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(prefs.getBoolean("NOTIFICATION_PRE_" + DateUtil.getToday(), false));

        manager.cancelAll();
        tickAtHour(20);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void reminderAtAnotherHourPostsNothing() {
        NotificationManager manager = startReminder();
        tickAtHour(9);
        assertEquals(0, shadowOf(manager).size());
        assertFalse(prefs.getBoolean("NOTIFICATION_PRE_" + DateUtil.getToday(), false));
    }
}
