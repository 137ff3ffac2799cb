/*
 * Shows short or long toasts from any caller via the application context. Each call builds a new
 * toast and sets its text after creation.
 */
package app.util;

import android.widget.Toast;

import com.de.baby.base.MyApplication;

public abstract class ToastUtil {

    public static void showShort(String str) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), null, Toast.LENGTH_SHORT);
        toast.setText(str);
        toast.show();
    }

    public static void showLong(String str) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), null, Toast.LENGTH_LONG);
        toast.setText(str);
        toast.show();
    }
}
