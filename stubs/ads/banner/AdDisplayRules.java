// Stand-in for the banner ad library's display rules: never asks to skip ads, so the app takes
// its ad paths and the ad stand-ins (no ad, onNoAD) decide what shows.
package ads.banner;

public class AdDisplayRules {
    public static boolean shouldSkipAds() {
        return false;
    }
}
