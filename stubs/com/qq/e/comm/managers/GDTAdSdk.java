// Stand-in for the GDT ad SDK (com.qq.e): shows no ad; init and start do nothing and report nothing.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
    }
}
