/*
 * Runs the start screen: a banner ad, an optional grid of cross-promoted apps, and buttons that
 * lead to the main screen, the store rating page and interstitials. The inherited config field is
 * taken from the application object in onCreate. The activity also observes NotifyHelper_ObraRio,
 * so that a config fetched later still sets the field, shows cross-promotion and loads an
 * interstitial. The observer is removed in onDestroy.
 */
package com.obrario.movies.reviews.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.obrario.movies.reviews.MovieReviewApp_ObraRio;
import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.adapters.CrossPromotionImageAdapter_ObraRio;
import com.obrario.movies.reviews.crosspromote.AppDetailItem_ObraRio;
import com.obrario.movies.reviews.crosspromote.Config_ObraRio;
import com.obrario.movies.reviews.crosspromote.NotifyHelper_ObraRio;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class StartActivity_ObraRio extends InterstitialLoaderActivity_ObraRio implements Observer {

    private String mGooglePlayUrl;
    private FrameLayout mBannerContainer;

    GridView mCrossPromotionGridView;
    View mCrossPromotionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        mCrossPromotionGridView = findViewById(R.id.crossPromotionGridView);
        mCrossPromotionLayout = findViewById(R.id.crossPromotionLayout);

        // The config may still be null here, so the cross-promotion and banner steps below check
        // for null first.
        mConfigObraRio = ((MovieReviewApp_ObraRio) this.getApplication()).mConfigObraRio;


        mBannerContainer = findViewById(R.id.banner);

        // Banner initialization
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        // Observe for config load complete
        NotifyHelper_ObraRio.getInstance().addObserver(this);

        // Builds the store page address from this app's package name; openRateOnGooglePlay opens
        // it.
        mGooglePlayUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();

        if(mConfigObraRio!=null && mConfigObraRio.getCrossPromote().ShowCrossPromote)
            showCrossPromote(mConfigObraRio.getCrossPromote().AppDetail);

        //Banner
        if (mConfigObraRio != null) {
            initBanner(mConfigObraRio);
        }



    }

    /**
     * Chooses one ad network from getBanner_UsedAds, compared case-insensitively. The StartApp
     * banner in the layout is hidden first, so it shows only when chosen; any other value leaves
     * no banner shown.
     */
    private void initBanner (Config_ObraRio config) {
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        if(config.getBanner_UsedAds().equalsIgnoreCase("Admob")) {
            MobileAds.initialize(this, config.getAdmob_AppId());
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(config.getAdmob_BannerId());
            // The AdMob view is created in code and added to mBannerContainer; SMART_BANNER sizes
            // it to the screen width.
            mBannerContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        }
        else if(config.getBanner_UsedAds().equalsIgnoreCase("Startapp")) {
            findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
            startAppBanner.showBanner();
        }
        else if (config.getBanner_UsedAds().equalsIgnoreCase("Facebook")) {
            // Registers the test device string from resources with the Facebook SDK before the
            // banner is created.
            AdSettings.addTestDevice(getString(R.string.ad_test_string));
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,
                    config.getFb_BannerId(),
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            mBannerContainer.addView(adView);
            adView.loadAd();
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Every notification is cast to NotifyEvent, and only the config-fetched action is acted
        // on; other actions fall through.
        NotifyHelper_ObraRio.NotifyEvent event = (NotifyHelper_ObraRio.NotifyEvent) o;
        String str = event.action;
        switch (str) {
            case "com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED":
                mConfigObraRio = (Config_ObraRio) event.data;
                if(mConfigObraRio.getCrossPromote().ShowCrossPromote)
                    showCrossPromote(mConfigObraRio.getCrossPromote().AppDetail);
                // Only the interstitial is loaded here; the banner is set up only in onCreate,
                // when the config is already present there.
                loadInter(mConfigObraRio);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the shared NotifyHelper_ObraRio instance so that it stops holding and
        // calling this destroyed activity.
        NotifyHelper_ObraRio.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * A null list leaves the layout's visibility as it is. A tapped item opens its app_url through
     * an ACTION_VIEW intent.
     */
    private void showCrossPromote (List<AppDetailItem_ObraRio> lstApps) {
        if(lstApps!=null) {
            CrossPromotionImageAdapter_ObraRio adapter = new CrossPromotionImageAdapter_ObraRio(getApplicationContext(), lstApps);
            mCrossPromotionGridView.setAdapter(adapter);
            mCrossPromotionLayout.setVisibility(View.VISIBLE);
            //  handle click action
            mCrossPromotionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    AppDetailItem_ObraRio appDetail = (AppDetailItem_ObraRio) parent.getItemAtPosition(position);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appDetail.app_url));
                    startActivity(intent);
                }
            });
        }
    }



    /**
     * Starts the main screen first, then shows an interstitial only when a config has been loaded.
     */
    public void showMain(View view) {

        Intent mainIntent = new Intent(this, MainActivity_ObraRio.class);
        startActivity(mainIntent);

        if (mConfigObraRio != null) {
           showInter(view);
        }

    }

    /**
     * Opens the store page built in onCreate through ACTION_VIEW.
     */
    public void openRateOnGooglePlay (View view) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mGooglePlayUrl));
        startActivity(rateIntent);
    }

    /**
     * Does nothing until a config is loaded; after that it shows an interstitial.
     */
    public void moreApps(View view) {

        if (mConfigObraRio != null) {
           showInter(view);
        }

    }
}
