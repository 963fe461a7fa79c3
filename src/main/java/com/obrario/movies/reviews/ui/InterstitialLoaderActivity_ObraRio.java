/*
 * Base activity that loads one interstitial ad on creation and shows it from showInter. The ad
 * network is chosen by rotating through the comma-separated names in the config, using a counter
 * kept in default shared preferences. Each attempt that gets past showInter's checks advances that
 * counter and loads the next ad. Nothing loads when the application's config is null or the
 * "ads_removed" preference is set.
 */
package com.obrario.movies.reviews.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obrario.movies.reviews.MovieReviewApp_ObraRio;
import com.obrario.movies.reviews.crosspromote.Config_ObraRio;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Activity that initializes the interstitial ad type and loads it.
 */

public class InterstitialLoaderActivity_ObraRio extends AppCompatActivity {
    protected InterstitialAd mAdmobInter;
    protected String mInter;
    protected com.facebook.ads.InterstitialAd mFacebookInter;
    protected Config_ObraRio mConfigObraRio;
    /**
     * Static, so it is shared by every activity that uses this class and is never reset; showInter
     * acts on its parity.
     */
    public static int interads_count = 0;
    private boolean mAdsRemoved;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mConfigObraRio = ((MovieReviewApp_ObraRio) getApplication()).mConfigObraRio;
        mAdsRemoved = checkIfAdsRemoved();
        if (mConfigObraRio != null && !mAdsRemoved) {
            loadInter(mConfigObraRio);
        }

    }

    protected boolean checkIfAdsRemoved() {
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("ads_removed", false);
    }


    protected void loadInter(Config_ObraRio config) {
        // check before loading which ad to load
        String[] inters = config.getInterstital_UsedAds().split(",");
        SharedPreferences sPref = PreferenceManager
                .getDefaultSharedPreferences(this);
        int index = sPref.getInt("inter_rotation", 0);
        mInter = inters[index % inters.length];

        if (mInter.equalsIgnoreCase("Admob"))
            loadAdmobInter(config.getAdmob_InterId());
        else if (mInter.equalsIgnoreCase("Facebook")) {
            loadFacebookInter(config.getFb_InterId());
        }
    }


    protected void loadAdmobInter(String interId) {
        mAdmobInter = new InterstitialAd(this);
        mAdmobInter.setAdUnitId(interId);
        AdRequest interRequest = new AdRequest.Builder().build();
        mAdmobInter.loadAd(interRequest);
    }

    protected void loadFacebookInter(String interId) {
        mFacebookInter = new com.facebook.ads.InterstitialAd(this, interId);
        mFacebookInter.loadAd();
    }

    public void showInter(View view) {
        interads_count++;
        // Only odd-numbered calls go on, so the 1st, 3rd and 5th calls may show an ad while the
        // 2nd and 4th return at once.
        if (interads_count % 2 == 0) return;

        // Checks the preference again, since ads may have been removed after onCreate.
        mAdsRemoved = checkIfAdsRemoved();
        if (mInter != null && !mAdsRemoved) {
            if (mInter.equalsIgnoreCase("Admob") && mAdmobInter.isLoaded())
                mAdmobInter.show();
            else if (mInter.equalsIgnoreCase("Facebook")
                    && mFacebookInter.isAdLoaded())
                mFacebookInter.show();
            else if (mInter.equalsIgnoreCase("Startapp"))
                StartAppAd.showAd(this);

            // The counter advances and the next ad loads even when the current ad was not ready
            // and nothing was shown.
            incrementInterCounter();
            loadInter(mConfigObraRio);
        }
    }

    private void incrementInterCounter() {
        SharedPreferences sPref = PreferenceManager
                .getDefaultSharedPreferences(this);
        int index = sPref.getInt("inter_rotation", 0);
        index++;
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putInt("inter_rotation", index).apply();
    }

    @Override
    protected void onDestroy() {
        // Only the Facebook interstitial is released here.
        if (mFacebookInter != null) mFacebookInter.destroy();
        super.onDestroy();
    }
}
