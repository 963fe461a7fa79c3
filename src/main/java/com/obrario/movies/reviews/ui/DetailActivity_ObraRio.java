/*
 * Shows the details of one movie or TV show. onCreate reads the id and the "movie" or "tv" kind
 * from the launching intent, asks MovieRepository_ObraRio for the record, and fills the title,
 * tagline, overview, genres, runtime, backdrop and a horizontal cast list inside the repository
 * callback. For a movie with a non-empty NETFLIX_ID extra that is already stored in Realm, the id
 * is saved on that record and a watch button appears. initBanner builds a banner ad either at once
 * from the application's config or later through update(), when NotifyHelper_ObraRio reports that
 * the config was fetched. The share rows go to onClick, which aims each share intent at a specific
 * app when one is installed and otherwise falls back to a web URL or a chooser.
 */
package com.obrario.movies.reviews.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.obrario.movies.reviews.MovieReviewApp_ObraRio;
import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.adapters.CastAdapter_ObraRio;
import com.obrario.movies.reviews.crosspromote.Config_ObraRio;
import com.obrario.movies.reviews.crosspromote.NotifyHelper_ObraRio;
import com.obrario.movies.reviews.model.Genre_ObraRio;
import com.obrario.movies.reviews.model.Movie_ObraRio;
import com.obrario.movies.reviews.model.TVShow_ObraRio;
import com.obrario.movies.reviews.repository.MovieRepositoryInterface_ObraRio;
import com.obrario.movies.reviews.repository.MovieRepository_ObraRio;
import com.obrario.movies.reviews.utils.UiUtils;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Banner;

import io.realm.Realm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * Detail screen for one movie or TV show, chosen by the MOVIE_ID and MOVIE_OR_TV extras. The
 * banner is set up here when the config is ready, or later from update(). onDestroy detaches the
 * screen from NotifyHelper_ObraRio.
 */
public class DetailActivity_ObraRio extends InterstitialLoaderActivity_ObraRio implements Observer, View.OnClickListener {

    /**
     * Intent extra keys read in onCreate. The MOVIE_OR_TV value selects the repository call, and
     * only "movie" or "tv" loads any content.
     */
    private static final String MOVIE_ID = "movie_id";
    private static final String MOVIE_OR_TV = "movie_or_tv";
    private static final String NETFLIX_ID = "netflix_id";
    /**
     * Joined with a record's backdrop path to form the image URL that Picasso loads.
     */
    private static final String BASE_IMAGE_URL = "http://image.tmdb.org/t/p/w185/";
    private static final String YOUTUBE_URL = "https://www.youtube.com/watch?v=";
    /**
     * App URI scheme tried before YOUTUBE_URL. Either one gets the video key appended.
     */
    private static final String YOUTUBE_APP_URL = "vnd.youtube:";
    private static final String TAG = DetailActivity_ObraRio.class.getSimpleName();

    private MovieRepository_ObraRio mMovieRepositoryObraRio;
    private TextView mTvTitle, mTvGenres, mTvRuntime, mTvRuntimeLabel, mTvOverview, mTvTagline;
    private int mMovieId;
    private CastAdapter_ObraRio mCastAdapterObraRio;
    private ImageView mIvTrailer;
    private String mMovieOrTv;
    private Button mButtonWatch;
    private Toolbar mToolbar;
    private FrameLayout mBannerContainer;
    /**
     * Read once in onCreate from the "ads_removed" preference, and initBanner skips all ad setup
     * when it is true. It is a separate field from the private one of the same name in the parent
     * class.
     */
    private boolean mAdsRemoved;
    private LinearLayout mShareLayout, mLLTwitter, mLLFacebook, mLLWhatsapp, mLLGoogle, mLLEmail, mLLMore;
    /**
     * Loaded once in onCreate and replayed on each call to shareLayoutVisible.
     */
    private Animation mRaisingAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);
        // Reassigns the inherited field that super.onCreate has already set from the same
        // application object, so initBanner below sees the same config.
        mConfigObraRio = ((MovieReviewApp_ObraRio) getApplication()).mConfigObraRio;
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // The watch button is looked up only when a NETFLIX_ID extra exists. The movie callback
        // later shows this button and attaches its click handler under the same condition, so it
        // relies on this lookup having run.
        if (getIntent().getStringExtra(NETFLIX_ID) != null) {
            mButtonWatch = findViewById(R.id.btnWatch);
            mButtonWatch.setVisibility(View.GONE);
        }
        // Each load below answers through a callback, and all views are filled inside those
        // callbacks rather than here.
        mMovieRepositoryObraRio = new MovieRepository_ObraRio(this);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvGenres = findViewById(R.id.tvGenres);
        mTvRuntime = findViewById(R.id.tvRuntime);
        mTvOverview = findViewById(R.id.tvOverview);
        mTvRuntimeLabel = findViewById(R.id.tvRuntimeLabel);
        mTvTagline = findViewById(R.id.tvTagline);


        mShareLayout = findViewById(R.id.shareLayout);
        mLLTwitter = findViewById(R.id.llTwitter);
        mLLFacebook = findViewById(R.id.llFacebook);
        mLLWhatsapp = findViewById(R.id.llWhatsapp);
        mLLGoogle = findViewById(R.id.llGoogle);
        mLLEmail = findViewById(R.id.llEmail);
        mLLMore = findViewById(R.id.llMore);

        mLLTwitter.setOnClickListener(this);
        mLLFacebook.setOnClickListener(this);
        mLLWhatsapp.setOnClickListener(this);
        mLLGoogle.setOnClickListener(this);
        mLLEmail.setOnClickListener(this);
        mLLMore.setOnClickListener(this);

        mRaisingAnimation = AnimationUtils.loadAnimation(this, R.anim.share_layout_anim);

        // Starts with an empty list, and replaceData fills it once the repository callback
        // arrives.
        mCastAdapterObraRio = new CastAdapter_ObraRio(this, new ArrayList<>(0));
        mIvTrailer = findViewById(R.id.ivTrailer);
        RecyclerView rvCast = findViewById(R.id.rvCast);
        rvCast.setAdapter(mCastAdapterObraRio);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCast.setLayoutManager(layoutManager);
        rvCast.setNestedScrollingEnabled(true);

        mBannerContainer = findViewById(R.id.banner);
        mAdsRemoved = checkIfAdsRemoved();
        // A config fetched after this screen opens reaches update(); onDestroy unregisters.
        NotifyHelper_ObraRio.getInstance().addObserver(this);

        // The stored kind decides which of the two repository calls below runs.
        if (getIntent().getStringExtra(MOVIE_OR_TV) != null) {
            mMovieOrTv = getIntent().getStringExtra(MOVIE_OR_TV);
        }

        // A null config means it has not been fetched yet; update() builds the banner when the
        // fetch completes.
        if (mConfigObraRio != null) {
            initBanner(mConfigObraRio);
        }

        // A missing extra or an id of 0 loads nothing and leaves the screen empty.
        if (getIntent().getIntExtra(MOVIE_ID, 0) != 0) {
            mMovieId = getIntent().getIntExtra(MOVIE_ID, 0);
            // The loading indicator is hidden only inside the load callbacks.
            UiUtils.showLoading(this);


            if (mMovieOrTv.equals("movie")) {
                mMovieRepositoryObraRio.getMovie(mMovieId, new MovieRepositoryInterface_ObraRio.GetMovieCallback() {
                    @Override
                    public void onMovieLoaded(final Movie_ObraRio movie) {
                        UiUtils.hideLoading();

                        // Needs a non-empty NETFLIX_ID. The id is stored only on a movie already
                        // saved in Realm and found by its id, and the Realm write has to happen
                        // between beginTransaction and commitTransaction.
                        if (getIntent().getStringExtra(NETFLIX_ID) != null && !Objects.equals(getIntent().getStringExtra(NETFLIX_ID), "")) {
                            Realm realm = Realm.getDefaultInstance();
                            Movie_ObraRio listMovie = realm.where(Movie_ObraRio.class).equalTo("id", movie.getId()).findFirst();
                            if (listMovie != null) {
                                realm.beginTransaction();
                                listMovie.setNetflixId(getIntent().getStringExtra(NETFLIX_ID));
                                realm.commitTransaction();

                                // The button becomes visible only when the Realm record existed
                                // and received the id.
                                mButtonWatch.setVisibility(View.VISIBLE);
                                mButtonWatch.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Toast.makeText(DetailActivity_ObraRio.this, movie.getNetflixId(), Toast.LENGTH_LONG).show();

                                        String netflixId = movie.getNetflixId();
                                        String netflixUrl = "http://www.netflix.com/watch/" + netflixId;
                                        // Targets the Netflix app's activity by explicit class
                                        // name. Any exception from starting it, such as no
                                        // matching activity, falls back to opening the title page
                                        // in a browser.
                                        try {
                                            Intent netflixAppIntent = new Intent(Intent.ACTION_VIEW);
                                            netflixAppIntent.setClassName("com.netflix.mediaclient", "com.netflix.mediaclient.ui.launch.UIWebViewActivity");
                                            netflixAppIntent.setData(Uri.parse(netflixUrl));
                                            startActivity(netflixAppIntent);
                                        } catch (Exception e) {
                                            // Netflix app not installed, launch browser with the movie
                                            Intent netflixWebIntent = new Intent(Intent.ACTION_VIEW);
                                            netflixWebIntent.setData(Uri.parse("https://www.netflix.com/ua/title/" + netflixId));
                                            startActivity(netflixWebIntent);
                                        }
                                    }
                                });
                            }
                        }


                        // The toolbar gets the bare title, while the title view below adds the
                        // year.
                        mToolbar.setTitle(movie.getTitle());
                        // The year is the first four characters of the release date, so
                        // "2019-05-10" gives "Title 2019". A date shorter than four characters
                        // throws, the error is logged, and the title view keeps its earlier text.
                        // A null date leaves the title view unset.
                        if (movie.getReleaseDate() != null) {
                            try {
                                mTvTitle.setText(movie.getTitle().concat(" ").concat(movie.getReleaseDate().substring(0, 4)));
                            } catch (IndexOutOfBoundsException exception) {
                                Log.e(TAG, exception.getMessage());
                            }
                        }


                        mTvTagline.setText(movie.getTagline());
                        mCastAdapterObraRio.replaceData(movie.getCredits().getCast());
                        mTvOverview.setText(movie.getOverview());

                        // Appends "Name, " for each genre, so Drama and Comedy give "Drama,
                        // Comedy, ". The trailing separator is cut off further down.
                        String genres = "";
                        List<Genre_ObraRio> genreList = movie.getGenres();
                        for (Genre_ObraRio genre : genreList) {
                            genres += genre.getName() + ", ";
                        }

                        // Each load builds a new Picasso request. fit() and centerCrop() scale the
                        // image to fill the trailer view.
                        String posterHd = BASE_IMAGE_URL + movie.getBackdrop_path();
                        Picasso.with(getApplicationContext())
                                .load(posterHd)
                                .fit()
                                .centerCrop()
                                .into(mIvTrailer);
                        mIvTrailer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only the first video is used, and a movie without videos opens
                                // nothing. The YouTube app scheme is tried first, and the web URL
                                // is used when no activity handles it.
                                if (!movie.getVideos().getVideos().isEmpty() && movie.getVideos().getVideos().get(0).getKey() != null) {
                                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(YOUTUBE_APP_URL + movie.getVideos().getVideos().get(0).getKey()));
                                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(YOUTUBE_URL + movie.getVideos().getVideos().get(0).getKey()));
                                    try {
                                        startActivity(appIntent);
                                    } catch (ActivityNotFoundException ex) {
                                        startActivity(webIntent);
                                    }
                                }
                            }
                        });
                        // Cuts at the last comma, so "Drama, Comedy, " becomes "Drama, Comedy". An
                        // empty genre list has no comma, and the genre view is then left
                        // untouched.
                        if (genres.contains(",")) {
                            mTvGenres.setText(genres.substring(0, genres.lastIndexOf(",")));
                        }
                        // The runtime number is shown with a fixed " min" suffix.
                        mTvRuntime.setText(movie.getRuntime() + " min");
                    }
                });


            }

            // Unlike the movie branch, this one has no tagline and no Netflix handling, and it
            // hides the runtime row.
            if (mMovieOrTv.equals("tv")) {

                mMovieRepositoryObraRio.getTvShow(mMovieId, new MovieRepositoryInterface_ObraRio.GetTvShowCallback() {
                    @Override
                    public void onTvShowLoaded(final TVShow_ObraRio tvShow) {
                        UiUtils.hideLoading();
                        mToolbar.setTitle(tvShow.getName());
                        if (tvShow.getFirstAirDate() != null) {
                            try {
                                // Same year rule as for movies, taken from the first air date, for
                                // example "2011-04-17" gives "Name 2011".
                                mTvTitle.setText(tvShow.getName().concat(" ").concat(tvShow.getFirstAirDate().substring(0, 4)));
                            } catch (IndexOutOfBoundsException exception) {
                                Log.e(TAG, exception.getMessage());
                            }
                        }

                        mCastAdapterObraRio.replaceData(tvShow.getCredits().getCast());
                        mTvOverview.setText(tvShow.getOverview());

                        String posterHd = BASE_IMAGE_URL + tvShow.getBackdrop_path();
                        Picasso.with(getApplicationContext())
                                .load(posterHd)
                                .fit()
                                .centerCrop()
                                .into(mIvTrailer);


                        String genres = "";
                        List<Genre_ObraRio> genreList = tvShow.getGenres();
                        for (Genre_ObraRio genre : genreList) {
                            genres += genre.getName() + ", ";
                        }

                        if (genres.contains(",")) {
                            mTvGenres.setText(genres.substring(0, genres.lastIndexOf(",")));
                        }
                        // INVISIBLE rather than GONE, so the hidden runtime views still take up
                        // their space in the layout.
                        mTvRuntime.setVisibility(View.INVISIBLE);
                        mTvRuntimeLabel.setVisibility(View.INVISIBLE);

                        mIvTrailer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Same rule as the movie trailer: only the first video is used,
                                // the app scheme is tried first, and the web URL is used when no
                                // activity handles it.
                                if (!tvShow.getVideos().getVideos().isEmpty() && tvShow.getVideos().getVideos().get(0).getKey() != null) {
                                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(YOUTUBE_APP_URL + tvShow.getVideos().getVideos().get(0).getKey()));
                                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(YOUTUBE_URL + tvShow.getVideos().getVideos().get(0).getKey()));
                                    try {
                                        startActivity(appIntent);
                                    } catch (ActivityNotFoundException ex) {
                                        startActivity(webIntent);
                                    }
                                }
                            }
                        });

                    }
                });

            }

        }

    }

    /**
     * The View parameter matches the signature that a layout onClick attribute needs. This starts
     * the raise animation and shows the share row, and nothing in this class hides the row again.
     */
    public void shareLayoutVisible(View view) {
        mShareLayout.startAnimation(mRaisingAnimation);
        mShareLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Picks one banner network by the config's banner name, compared without regard to case. The
     * StartApp banner view is hidden first and shown again only for "Startapp", while AdMob and
     * Facebook banners are created in code and added to mBannerContainer. Removed ads, or any
     * other name, leave no banner.
     */
    private void initBanner(Config_ObraRio config) {

        Banner banner = findViewById(R.id.startAppBanner);
        banner.hideBanner();

        if (!mAdsRemoved) {
            if (config.getBanner_UsedAds().equalsIgnoreCase("Admob")) {
                // AdMob is initialized with the app id before the first banner request is made.
                MobileAds.initialize(this, config.getAdmob_AppId());

                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(config.getAdmob_BannerId());
                mBannerContainer.addView(adView);

                AdRequest request = new AdRequest.Builder()
                        .build();
                adView.loadAd(request);

                adView.setVisibility(View.VISIBLE);
            } else if (config.getBanner_UsedAds().equalsIgnoreCase("Startapp")) {
                findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
                banner.showBanner();
            } else if (config.getBanner_UsedAds().equalsIgnoreCase("Facebook")) {
                // Registers the device string from resources as a test device before the Facebook
                // banner loads.
                AdSettings.addTestDevice(getResources().getString(R.string.ad_test_string));
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, config.getFb_BannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                mBannerContainer.addView(adView);
                adView.loadAd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, the NotifyHelper_ObraRio singleton would keep calling a destroyed
        // activity.
        NotifyHelper_ObraRio.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Called by NotifyHelper_ObraRio for each notification, with data cast to NotifyEvent. Only
     * the config-fetched action is handled, and it builds the banner from the fetched config; any
     * other action is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        NotifyHelper_ObraRio.NotifyEvent notifyEvent = (NotifyHelper_ObraRio.NotifyEvent) data;
        switch (notifyEvent.action) {
            case "com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED":
                initBanner((Config_ObraRio) notifyEvent.data);
                break;
        }
    }

    /**
     * Handles the six share rows registered in onCreate. A view id that is not listed does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llFacebook:
                // The shared text is this app's Play Store page, URL-encoded once.
                String facebookLink = "https://play.google.com/store/apps/details?id=" + getPackageName();

                String urlToShare = urlEncode(facebookLink);
                boolean facebookAppFound = false;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);

                // Searches the apps that accept a plain-text send for the Facebook app's package.
                // If it is found, the intent is pinned to it; otherwise the web sharer page opens
                // with the encoded link in its query string.
                List<ResolveInfo> matches = getPackageManager().queryIntentActivities(shareIntent, 0);
                for (ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                        shareIntent.setPackage(info.activityInfo.packageName);
                        facebookAppFound = true;
                        break;
                    }
                }
                if (!facebookAppFound) {
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
                    shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                }
                startActivity(shareIntent);
                break;
            // The Google and Email rows share one case: a chooser for an HTML send with a fixed
            // recipient, subject and body.
            case R.id.llGoogle:
            case R.id.llEmail:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/html");
                i.putExtra(Intent.EXTRA_EMAIL, "user@mail.example");
                i.putExtra(Intent.EXTRA_SUBJECT, "Movie_ObraRio");
                i.putExtra(Intent.EXTRA_TEXT, "Hello");
                startActivity(Intent.createChooser(i, "Send Email"));
                break;
            case R.id.llTwitter:
                // Both query parameters are URL-encoded before formatting. A matching Twitter
                // package pins the intent, and otherwise the tweet URL opens in whatever handles
                // VIEW for it.
                String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
                        urlEncode("I am watching "),
                        urlEncode("https://play.google.com/store/apps/details?id=" + getPackageName()));
                Intent twitter = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
                List<ResolveInfo> twitterMatches = getPackageManager().queryIntentActivities(twitter, 0);
                for (ResolveInfo info : twitterMatches) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                        twitter.setPackage(info.activityInfo.packageName);
                    }
                }
                startActivity(twitter);
                break;
            case R.id.llWhatsapp:
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Hello, ");
                whatsappIntent.setType("text/plain");
                // If any installed package starts with "com.whatsapp", the intent is pinned to
                // "com.whatsapp"; otherwise it is started without a package.
                List<ResolveInfo> whatsappMatches = getPackageManager().queryIntentActivities(whatsappIntent, 0);
                for (ResolveInfo info : whatsappMatches) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.whatsapp")) {
                        whatsappIntent.setPackage(info.activityInfo.packageName);
                        whatsappIntent.setPackage("com.whatsapp");
                    }
                }
                startActivity(whatsappIntent);
                break;
            case R.id.llMore:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                // Html.fromHtml turns the markup into styled text, which goes into the intent as a
                // CharSequence.
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p>Hello.  </p>"));
                startActivity(Intent.createChooser(intent, "Share using"));
                break;
        }
    }

    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf(TAG, "UTF-8 should always be supported", e);
            throw new RuntimeException("URLEncoder.encode() failed for " + s);
        }
    }


}
