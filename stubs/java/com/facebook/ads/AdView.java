// Plain stand-in for the Facebook Audience Network SDK (not rebuilt): the banner shows a labelled bar once loaded.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        setBackgroundColor(Color.rgb(0x0D, 0x47, 0xA1));
        setTextColor(Color.WHITE);
        setText("Facebook banner " + placementId);
    }
}
