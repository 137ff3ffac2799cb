/*
 * Converts dp to pixels by screen density and rounds: 10dp at density 1.5 gives (int) 15.5, which
 * is 15.
 */
package app.util;

import com.de.baby.base.MyApplication;

public abstract class DensityUtil {
    public static int dipToPx(float dpValue) {
        final float scale = MyApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) ((dpValue * scale) + 0.5f);
    }
}
