// Stand-in for the Google Mobile Ads SDK's full-screen ad. No ad service is reached: loadAd holds
// an ad at once, and show() uses it up and, as nothing is displayed, closes it straight away.
// Both are logged under the tag "InterstitialAd".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i(TAG, "loaded " + adUnitId);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i(TAG, "shown " + adUnitId);
        if (adListener != null) {
            // Runs inside show(), so a reload it starts finishes before show() returns.
            adListener.onAdClosed();
        }
    }
}
