package net.nend.android;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the nend interstitial ad service: shows nothing and logs the request. */
public class NendAdInterstitial {
    public static void showAd(final Activity activity) {
        Log.i("NendAdInterstitial", "showAd " + activity.getClass().getSimpleName());
    }
}
