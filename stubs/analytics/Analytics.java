// Stand-in for the analytics service: sends nothing, only logs each event and page/session call
// with android.util.Log (tag "Analytics").
package analytics;

import android.content.Context;
import android.util.Log;

public class Analytics {
    private static final String TAG = "Analytics";

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    public static void logEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    public static void trackEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    public static void onPageStart(Context context) {
        Log.d(TAG, "page start " + context.getClass().getSimpleName());
    }

    public static void onPageEnd(Context context) {
        Log.d(TAG, "page end " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void startSession(Context context) {
        Log.d(TAG, "session start " + context.getClass().getSimpleName());
    }

    public static void endSession(Context context) {
        Log.d(TAG, "session end " + context.getClass().getSimpleName());
    }
}
