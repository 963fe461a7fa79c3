// Plain stand-in for the Startapp SDK (not rebuilt): showAd opens a dialog that names the network.
package com.startapp.android.publish.adsCommon;

import android.app.AlertDialog;
import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
        new AlertDialog.Builder(context).setMessage("Startapp interstitial").show();
    }
}
