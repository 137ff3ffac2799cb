// Stand-in for the analytics service: sends nothing, only logs each event, resume and pause with
// android.util.Log (tag "Analytics").
package analytics;

import android.content.Context;
import android.util.Log;

public class Analytics {
    private static final String TAG = "Analytics";

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
