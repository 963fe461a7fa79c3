// Plain stand-in for the Facebook Audience Network SDK (not rebuilt): loading always succeeds, and
// show() opens a dialog that names the network.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        loaded = false;
        new AlertDialog.Builder(context).setMessage("Facebook interstitial").show();
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
