/*
 * Builds an actor detail screen showing the actor's name, biography, a horizontal strip of profile
 * images, and horizontal lists of movie and TV credits. Each of these is filled asynchronously
 * through a repository callback that swaps data into an adapter. A banner ad is chosen from a
 * remote config: it is built in onCreate if the application already holds a config, and again
 * whenever the shared notifier reports a fetched config. The activity stays registered with that
 * notifier from onCreate until onDestroy.
 */
package com.obrario.movies.reviews.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.obrario.movies.reviews.MovieReviewApp_ObraRio;
import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.adapters.ActorImagesAdapter_ObraRio;
import com.obrario.movies.reviews.adapters.TopMoviesOrTvShowsAdapter_ObraRio;
import com.obrario.movies.reviews.crosspromote.Config_ObraRio;
import com.obrario.movies.reviews.crosspromote.NotifyHelper_ObraRio;
import com.obrario.movies.reviews.model.Actor_ObraRio;
import com.obrario.movies.reviews.model.Cast_ObraRio;
import com.obrario.movies.reviews.model.Profile_ObraRio;
import com.obrario.movies.reviews.repository.MovieRepositoryInterface_ObraRio;
import com.obrario.movies.reviews.repository.MovieRepository_ObraRio;
import com.obrario.movies.reviews.utils.UiUtils;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActorDetailActivity_ObraRio extends InterstitialLoaderActivity_ObraRio implements Observer {
    /**
     * Set in onCreate before the first initBanner call; when true, initBanner leaves every ad
     * network untouched and only the hidden StartApp banner remains.
     */
    private boolean mAdsRemoved;
    private static final String ACTOR_ID = "actor_id";
    private Toolbar mToolbar;
    private MovieRepository_ObraRio mMovieRepositoryObraRio;
    private ActorImagesAdapter_ObraRio mActorsImagesAdapter;
    private TextView mTvActorName, mTvActorBio;
    /**
     * Collects the file path of each profile image in the actor-detail callback, then goes to the
     * image adapter as one list.
     */
    private ArrayList<String> mImagesList = new ArrayList<>();
    /**
     * Stays 0 when the intent carries no actor_id extra, because getIntExtra returns the given
     * default of 0.
     */
    private int mCastId;
    private TopMoviesOrTvShowsAdapter_ObraRio mTopMoviesAdapterObraRio;
    private TopMoviesOrTvShowsAdapter_ObraRio mTopTvShowsAdapterObraRio;
    private FrameLayout mBannerContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_detail);

        // May be null if the application has not fetched its config yet; the null check below and
        // update() cover that case.
        mConfigObraRio = ((MovieReviewApp_ObraRio) getApplication()).mConfigObraRio;

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));

        mMovieRepositoryObraRio = new MovieRepository_ObraRio(this);
        // Starts empty so the strip can be attached at once; the actor-detail callback supplies
        // the real paths later.
        mActorsImagesAdapter = new ActorImagesAdapter_ObraRio(this, new ArrayList<String>());

        mTvActorName = findViewById(R.id.tvActorName);
        mTvActorBio = findViewById(R.id.tvActorBio);

        RecyclerView rvImages = findViewById(R.id.rvActorPhoto);
        rvImages.setAdapter(mActorsImagesAdapter);
        rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvImages.setNestedScrollingEnabled(true);

        // The boolean is the only difference between this adapter and the TV adapter below (true
        // here, false there).
        mTopMoviesAdapterObraRio = new TopMoviesOrTvShowsAdapter_ObraRio(this, new ArrayList<Cast_ObraRio>(), true);
        RecyclerView rvTopMovies = findViewById(R.id.rvTopMovies);
        rvTopMovies.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTopMovies.setNestedScrollingEnabled(true);
        rvTopMovies.setAdapter(mTopMoviesAdapterObraRio);

        mTopTvShowsAdapterObraRio = new TopMoviesOrTvShowsAdapter_ObraRio(this, new ArrayList<Cast_ObraRio>(), false);
        RecyclerView rvTvShows = findViewById(R.id.rvTopTvShows);
        rvTvShows.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTvShows.setNestedScrollingEnabled(true);
        rvTvShows.setAdapter(mTopTvShowsAdapterObraRio);

        mBannerContainer = findViewById(R.id.banner);
        // A config fetched after this screen opens reaches update(); onDestroy unregisters.
        NotifyHelper_ObraRio.getInstance().addObserver(this);

        // Zero serves as the "no actor" value, so the loading indicator and detail request run
        // only for a real id; the callback hides the indicator again.
        if (getIntent().getIntExtra(ACTOR_ID, 0) != 0) {
            mCastId = getIntent().getIntExtra(ACTOR_ID, 0);
            UiUtils.showLoading(this);
            mMovieRepositoryObraRio.getActorDetail(mCastId, new MovieRepositoryInterface_ObraRio.GetActorCallback() {
                @Override
                public void onActorDetailLoaded(Actor_ObraRio actor) {
                    UiUtils.hideLoading();
                    mToolbar.setTitle(actor.getName());
                    // Turns each profile into its file path, e.g. two profiles give a two-entry
                    // list for the adapter.
                    for (Profile_ObraRio profile : actor.getImages().getProfiles()) {
                        mImagesList.add(profile.getFilePath());
                    }
                    mTvActorName.setText(actor.getName());
                    mTvActorBio.setText(actor.getBiography());
                    mActorsImagesAdapter.replaceData(mImagesList);
                }
            });
        }
        // The credit type string selects movie or TV credits; these two requests do not wait for
        // the detail request, so the three callbacks may finish in any order.
        mMovieRepositoryObraRio.getActorMoviesOrTVshows("movie_credits", mCastId, new MovieRepositoryInterface_ObraRio.GetCastResultCallback() {
            @Override
            public void onCreditsLoaded(List<Cast_ObraRio> topMovies) {
                mTopMoviesAdapterObraRio.replaceData(topMovies);
            }
        });
        mMovieRepositoryObraRio.getActorMoviesOrTVshows("tv_credits", mCastId, new MovieRepositoryInterface_ObraRio.GetCastResultCallback() {
            @Override
            public void onCreditsLoaded(List<Cast_ObraRio> tvShows) {
                mTopTvShowsAdapterObraRio.replaceData(tvShows);
            }
        });

        // Must run before initBanner, which reads the flag to decide whether any ad is shown.
        mAdsRemoved = checkIfAdsRemoved();
        if (mConfigObraRio!=null) {
            initBanner(mConfigObraRio);
        }
    }

    /**
     * Hides the StartApp banner first so it appears only when "Startapp" is chosen. The provider
     * name is matched case-insensitively, so "admob" and "AdMob" both pick AdMob. A name matching
     * none of the three providers leaves no banner visible.
     */
    private void initBanner(Config_ObraRio config) {
        Banner banner_startApp = findViewById(R.id.startAppBanner);
        banner_startApp.hideBanner();
        if(!mAdsRemoved) {
            if (config.getBanner_UsedAds().equalsIgnoreCase("Admob")) {
                // The SDK is initialized with the app id from the config before the banner view is
                // created and loaded.
                MobileAds.initialize(this, config.getAdmob_AppId());
                com.google.android.gms.ads.AdView admobBanner = new com.google.android.gms.ads.AdView(this);
                admobBanner.setAdSize(AdSize.SMART_BANNER);
                admobBanner.setAdUnitId(config.getAdmob_BannerId());
                mBannerContainer.addView(admobBanner);
                AdRequest adRequest = new AdRequest.Builder().build();
                admobBanner.loadAd(adRequest);
                admobBanner.setVisibility(View.VISIBLE);
            } else if (config.getBanner_UsedAds().equalsIgnoreCase("Startapp")) {
                findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
                banner_startApp.showBanner();
            }else if (config.getBanner_UsedAds().equalsIgnoreCase("Facebook")) {
                String bannerPlacementId = config.getFb_BannerId();
                AdSettings.addTestDevice(getResources().getString(R.string.ad_test_string)); //Add the hashed device ID
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, bannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                // The Facebook view goes into the same container as the AdMob view, so each call
                // adds another child view.
                mBannerContainer.addView(adView);
                adView.loadAd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so the singleton notifier no longer holds or calls this
        // activity once it is destroyed.
        NotifyHelper_ObraRio.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object object) {
        // The cast assumes every notification carries a NotifyEvent; actions other than the
        // config-fetched one fall through and are ignored.
        NotifyHelper_ObraRio.NotifyEvent event = (NotifyHelper_ObraRio.NotifyEvent) object;
        switch (event.action) {
            case "com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED":
                // Replaces the config taken from the application in onCreate, so the banner is
                // built from the newly fetched values.
                mConfigObraRio = (Config_ObraRio) event.data;
                initBanner(mConfigObraRio);
                break;
        }
    }
}
