// Plain stand-in for the Google Mobile Ads SDK (not rebuilt): the banner shows a labelled bar once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20));
        setTextColor(Color.WHITE);
        setText("Admob banner " + adUnitId);
    }
}
