// Stand-in for the banner ad library: shows no ad; showBanner adds nothing to its container.
package ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

public class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();

    public static class BannerInfo {
        public String adId;
    }

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    public void showBanner(Activity activity, BannerInfo info, ViewGroup container, int slot) {
    }

    public void dismissBanner(int slot) {
    }
}
