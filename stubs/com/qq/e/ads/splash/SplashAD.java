// Stand-in for the GDT ad SDK (com.qq.e): shows no ad; showAd reports onNoAD to the listener, so
// the app runs its own no-ad path.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        listener.onNoAD(new AdError());
    }
}
