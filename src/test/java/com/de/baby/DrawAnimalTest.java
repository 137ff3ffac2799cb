/*
 * Drives the drawing screen by clicking its tool icons and sending touch strokes to the canvas
 * view, then checks the toasts and the files left in the external storage folder
 * animal/DrawAnimal. Small helpers start the activity, read which sample picture is shown, draw
 * one stroke and list the saved files, and each test strings them together in a fixed order of
 * tool clicks. A save with storage permission granted must leave exactly one PNG, while saving
 * with nothing drawn or answering a permission request with a denial must leave the folder empty.
 */
package com.de.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.de.baby.activity.DrawAnimalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.resource.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class DrawAnimalTest {

    /**
     * setup() runs create, start and resume, so the views are laid out before any test touches
     * them.
     */
    private DrawAnimalActivity start() {
        return Robolectric.buildActivity(DrawAnimalActivity.class).setup().get();
    }

    /**
     * Robolectric's drawable shadow records the resource id a drawable was inflated from, so this
     * names the shown sample; tests compare it with ResourceIds.drawSampleIds or with an earlier
     * value to see whether the sample changed.
     */
    private static int sample(DrawAnimalActivity a) {
        ImageView picture = a.findViewById(R.id.iv_picture);
        return shadowOf(picture.getDrawable()).getCreatedFromResId();
    }

    /**
     * One gesture is down, two moves and up, sharing down time t and spaced 10 ms apart, from
     * (20,20) to (120,90); these points fall inside the canvas only if it was measured with a
     * size, which the first test asserts.
     */
    private static void stroke(View canvas) {
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 50, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 90, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 120, 90, 0));
    }

    /**
     * File.list() returns null when the folder does not exist, so a missing folder reads as zero
     * saved files instead of throwing.
     */
    private static String[] savedFiles() {
        String[] names = new File(Environment.getExternalStorageDirectory(), "animal/DrawAnimal").list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void drawnStrokesAreSavedAsPng() {
        // Granted before the activity starts, so the save goes straight to writing instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DrawAnimalActivity a = start();
        // The first sample shown must be one of the listed draw samples.
        assertTrue(Arrays.stream(ResourceIds.drawSampleIds).anyMatch(id -> id == sample(a)));
        View canvas = a.findViewById(R.id.v_draw);
        assertTrue(canvas.getWidth() > 0 && canvas.getHeight() > 0);

        a.findViewById(R.id.iv_tool_brush).performClick();
        stroke(canvas);
        a.findViewById(R.id.iv_tool_eraser).performClick();
        stroke(canvas);
        a.findViewById(R.id.iv_tool_save).performClick();
        // Runs the work posted to the main looper, so the result toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(a.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());
        String[] files = savedFiles();
        // One save click gives one file, even though both the brush and the eraser drew before it.
        assertEquals(1, files.length);
        assertTrue(files[0].endsWith(".png"));

        a.findViewById(R.id.btn_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void nothingDrawnShowsHintAfterClearOrNewSample() {
        DrawAnimalActivity a = start();
        View canvas = a.findViewById(R.id.v_draw);
        // With no stroke yet, save shows the no-draw hint instead of writing.
        a.findViewById(R.id.iv_tool_save).performClick();
        assertEquals(a.getString(R.string.no_draw_hint), ShadowToast.getTextOfLatestToast());

        stroke(canvas);
        // Clear empties the canvas again, so the next save is treated like one with nothing drawn.
        a.findViewById(R.id.iv_tool_clear).performClick();
        a.findViewById(R.id.iv_tool_save).performClick();
        assertEquals(a.getString(R.string.no_draw_hint), ShadowToast.getTextOfLatestToast());

        stroke(canvas);
        int before = sample(a);
        // Tapping the sample picture switches to another sample and drops the stroke made before,
        // so load afterwards also finds nothing drawn.
        a.findViewById(R.id.iv_picture).performClick();
        assertNotEquals(before, sample(a));
        a.findViewById(R.id.iv_tool_load).performClick();
        assertEquals(a.getString(R.string.no_draw_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedFiles().length);
    }

    @Test
    public void deniedPermissionShowsDeniedToasts() {
        // The request itself (ToastUtil's hint, built with null text) trips Robolectric's
        // ShadowToast, so the system's answer is delivered straight to the activity.
        DrawAnimalActivity a = start();
        stroke(a.findViewById(R.id.v_draw));
        int denied = PackageManager.PERMISSION_DENIED;
        // Request code 0 is answered as the save request and code 1 as the share request, each
        // with its own denial toast; an empty result array for code 1 counts as a denial too.
        a.onRequestPermissionsResult(0, DrawAnimalActivity.storagePermissions, new int[]{denied, denied});
        assertEquals(a.getString(R.string.save_permission_denied), ShadowToast.getTextOfLatestToast());
        a.onRequestPermissionsResult(1, DrawAnimalActivity.storagePermissions, new int[0]);
        assertEquals(a.getString(R.string.share_permission_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedFiles().length);
    }
}
