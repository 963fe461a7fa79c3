// Plain stand-in for the Startapp SDK (not rebuilt): the banner is a labelled bar that shows
// until hidden.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class Banner extends TextView {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xB7, 0x1C, 0x1C));
        setTextColor(Color.WHITE);
        setText("Startapp banner");
    }

    public void showBanner() {
        setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        setVisibility(View.GONE);
    }
}
