/*
 * Serves as the home screen. Twelve category tiles open list screens with extras describing what
 * to show, and a navigation drawer opens search, new titles, an upgrade dialog, a country picker
 * and an about screen. Banner ads are set up in onCreate from the application's config when it
 * exists, and again whenever the NotifyHelper_ObraRio observable reports a fetched config, which
 * also starts interstitial loading in the parent class. A billing processor is created in onCreate
 * and released in onDestroy. It checks for and sells the ad-removal product, and a purchase writes
 * a flag to default shared preferences, while the chosen country goes to a separate named
 * preferences file.
 */
package com.obrario.movies.reviews.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.obrario.movies.reviews.MovieReviewApp_ObraRio;
import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.crosspromote.Config_ObraRio;
import com.obrario.movies.reviews.crosspromote.NotifyHelper_ObraRio;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The activity registers itself in onCreate as the config observer, the drawer item listener, the
 * click listener for every tile and the billing handler, so all of those callbacks arrive on this
 * one instance.
 */
public class MainActivity_ObraRio extends InterstitialLoaderActivity_ObraRio implements Observer, NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, BillingProcessor.IBillingHandler {


    /**
     * Assigned in onCreate and released in onDestroy. The upgrade dialog, checkPurchasePrices and
     * onActivityResult call it without a null check, so they rely on onCreate having run first.
     */
    private BillingProcessor mBillingProcessor;
    /**
     * Only onCreate assigns this field, from checkIfAdsRemoved in the parent class. removeAds
     * writes preferences without touching it, so initBanner sees a new purchase only after the
     * field is read again.
     */
    private boolean mAdsRemoved;
    /**
     * The one product id used for the ownership check, the price lookup, the purchase call and the
     * match in onProductPurchased.
     */
    public static final String MR_REMOVEADS = "premium.mr";

    /**
     * Each tile gets this activity as its click listener, and onClick dispatches on the tile's
     * view id.
     */
    private FrameLayout mFlMostPopularMovies;
    private FrameLayout mFlDocumentary;
    private FrameLayout mFlDrama;
    private FrameLayout mFlHorror;
    private FrameLayout mFlSciFi;
    private FrameLayout mFlThriller;
    private FrameLayout mFlNetflixMovies;
    private FrameLayout mFlMostPopularTV;
    private FrameLayout mFlRecentlyAdded;
    private FrameLayout mFlAction;
    private FrameLayout mFlAnime;
    private FrameLayout mFlComedy;

    /**
     * Admob and Facebook banners are added to this container at runtime, whereas the StartApp
     * banner is its own view in the layout.
     */
    private FrameLayout mBannerContainer;

    /**
     * The dialogs are kept in fields so their button listeners, built after builder.create(), can
     * dismiss them. Each time a dialog opens, its field is replaced with the new instance.
     */
    private AlertDialog mUpgradeDialog;
    private AlertDialog mChooseCountryDialog;

    /**
     * These are intent extra keys. This class only writes KIND, TITLE and GENRE_ID.
     */
    private static final String GENRE_ID = "genre_id";
    private static final String TITLE = "title";
    private static final String KIND = "kind";
    private static final String MOVIE_OR_TV = "movie_or_tv";
    private static final String SORTED_BY = "sorted_by";
    private static final String GENRE = "genre";

    /**
     * Names the private preferences file that holds the preferred country. The ad-removal flag
     * goes to default shared preferences instead.
     */
    private static final String APP_PREFERENCES = "shared_prefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The config held by the application object may still be null here. The null check before
        // initBanner then leaves banner setup to update() once the config is fetched.
        mConfigObraRio = ((MovieReviewApp_ObraRio) getApplication()).mConfigObraRio;

        mFlMostPopularMovies = findViewById(R.id.fl_most_popular_movies);
        mFlDocumentary = findViewById(R.id.fl_documentary);
        mFlDrama = findViewById(R.id.fl_drama);
        mFlHorror = findViewById(R.id.fl_horror);
        mFlSciFi = findViewById(R.id.fl_sci_fi);
        mFlThriller = findViewById(R.id.fl_thriller);
        mFlNetflixMovies = findViewById(R.id.fl_netflix);
        mFlMostPopularTV = findViewById(R.id.fl_most_popular_tv);
        mFlRecentlyAdded = findViewById(R.id.fl_recently_added);
        mFlAction = findViewById(R.id.fl_action);
        mFlAnime = findViewById(R.id.fl_anime);
        mFlComedy = findViewById(R.id.fl_comedy);

        // All twelve tiles share one listener, so a new tile needs both a registration here and a
        // case in onClick.
        mFlMostPopularMovies.setOnClickListener(this);
        mFlNetflixMovies.setOnClickListener(this);
        mFlMostPopularTV.setOnClickListener(this);
        mFlRecentlyAdded.setOnClickListener(this);
        mFlDocumentary.setOnClickListener(this);
        mFlDrama.setOnClickListener(this);
        mFlHorror.setOnClickListener(this);
        mFlSciFi.setOnClickListener(this);
        mFlThriller.setOnClickListener(this);
        mFlAction.setOnClickListener(this);
        mFlAnime.setOnClickListener(this);
        mFlComedy.setOnClickListener(this);

        mBannerContainer = findViewById(R.id.banner);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle(getResources().getString(R.string.app_name));

        // getSupportActionBar returns the toolbar set just above, so it is non-null at this point.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The toggle links the drawer to the toolbar's home button and switches the icon as the
        // drawer opens and closes. syncState makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colors instead of tinting them.
        navigationView.setItemIconTintList(null);

        // This registration is paired with deleteObserver in onDestroy. Without that removal, the
        // singleton would keep a reference to this activity and keep calling update on it.
        NotifyHelper_ObraRio.getInstance().addObserver(this);

        // This must run before initBanner, because initBanner reads the flag to decide whether to
        // set up any ad.
        mAdsRemoved = checkIfAdsRemoved();
        if (mConfigObraRio != null) {
            initBanner(mConfigObraRio);
        }
        mBillingProcessor = getBillingProcessor();
        // This runs right after construction and does not wait for onBillingInitialized, which
        // separately triggers the price lookup.
        checkPurchasedItems();

        // The activity's result stays canceled unless later code sets another one.
        setResult(RESULT_CANCELED, null);
    }

    /**
     * Asks the billing library to reload owned purchases. The flag is written only when that load
     * reports success and the product is owned; a failed load leaves the stored flag as it was.
     */
    private void checkPurchasedItems() {
        boolean loaded = mBillingProcessor.loadOwnedPurchasesFromGoogle();
        if(loaded){
            if (mBillingProcessor.isPurchased(MR_REMOVEADS)){
                removeAds();
            }
        }
    }

    /**
     * Called from onBillingInitialized. It requests listing details for the single product id, and
     * a null or empty result skips the loop.
     */
    private void checkPurchasePrices() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(MR_REMOVEADS));

        List<SkuDetails> purchaseListingDetails = mBillingProcessor.getPurchaseListingDetails(list);

        if (purchaseListingDetails != null && !purchaseListingDetails.isEmpty()){
            for(SkuDetails skuDetails : purchaseListingDetails){
                switch (skuDetails.productId){
                    case MR_REMOVEADS:
                        break;
                }
            }
        }
    }

    /**
     * Stores true under "ads_removed" in default shared preferences. apply() writes in the
     * background, so the method returns at once.
     */
    private void removeAds() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("ads_removed", true)
                .apply();
    }

    /**
     * Hides the StartApp banner first, so it is shown only when that network is chosen. Unless ads
     * are removed, one network is then picked by a case-insensitive match on the config's banner
     * setting, and a value such as "none" matches no branch and shows nothing. Each call adds a
     * new view to mBannerContainer, so a call from update() after the one in onCreate leaves both
     * views in the container.
     */
    private void initBanner(Config_ObraRio config) {
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();

        if(!mAdsRemoved){
            if (config.getBanner_UsedAds().equalsIgnoreCase("Admob")){
                // The SDK is initialized with the app id before the first ad view is built and
                // loaded.
                MobileAds.initialize(this, config.getAdmob_AppId());
                AdView adView = new AdView(this);
                // SMART_BANNER sizes the ad to the screen width.
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(config.getAdmob_BannerId());

                // The view is attached to the container before the request is made.
                mBannerContainer.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            } else if(config.getBanner_UsedAds().equalsIgnoreCase("Startapp")){
                // This is the same view as startAppBanner, looked up again by id, and it is made
                // visible before showBanner.
                findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
                startAppBanner.showBanner();
            } else if (config.getBanner_UsedAds().equalsIgnoreCase("Facebook")){
                // The id string from the resources is registered as a test device before the
                // Facebook banner loads.
                AdSettings.addTestDevice(getString(R.string.ad_test_string));
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, config.getFb_BannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                mBannerContainer.addView(adView);
                adView.loadAd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The observer is removed before super.onDestroy. The null check lets teardown proceed if
        // onCreate stopped before the processor was assigned.
        NotifyHelper_ObraRio.getInstance().deleteObserver(this);
        if (mBillingProcessor != null){
            mBillingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        int id = item.getItemId();

        if (id == R.id.nav_discover) {
            startActivity(new Intent(this, SearchActivity_ObraRio.class));
        }

        if (id == R.id.nav_new_titles) {
            Intent intent = new Intent(this, ListActivityMovies_ObraRio.class);
            // This passes only KIND, with no TITLE, unlike the "Recently added" tile, which sends
            // the same KIND together with a title.
            intent.putExtra(KIND, "now_playing");
            startActivity(intent);
        }

        if (id == R.id.nav_upgrade){
            showUpgradeDialog();
        }

        if (id == R.id.nav_set_country){
            showChooseCountryDialog();
        }

        if (id == R.id.nav_about){
            startActivity(new Intent(this, AboutActivity_ObraRio.class));
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds a fresh dialog on each call. The price text is filled in only when listing details
     * for the product come back; otherwise the layout's own text stays. Confirm starts the
     * purchase flow and leaves the dialog open, and the result comes back through onActivityResult
     * and then onProductPurchased.
     */
    private void showUpgradeDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.upgrade_dialog, null, false);

        ArrayList<String> list = new ArrayList<>(Arrays.asList(MR_REMOVEADS));

        List<SkuDetails> purchaseListingDetails = mBillingProcessor.getPurchaseListingDetails(list);

        if (purchaseListingDetails != null && !purchaseListingDetails.isEmpty()){
            for(SkuDetails skuDetails : purchaseListingDetails){
                switch (skuDetails.productId){
                    case MR_REMOVEADS:
                        TextView tvPrice = view.findViewById(R.id.tv_price_ad_remove);
                        tvPrice.setText(skuDetails.priceText);
                        break;
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);

        mUpgradeDialog = builder.create();

        // The listeners are attached after create(), so mUpgradeDialog already refers to this
        // dialog when cancel is tapped.
        view.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpgradeDialog.dismiss();
            }
        });

        view.findViewById(R.id.confirm_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBillingProcessor.purchase(MainActivity_ObraRio.this, MR_REMOVEADS);
            }
        });
        // The window exists once create() has run, so the background can be set before show().
        mUpgradeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        mUpgradeDialog.show();
    }

    @NonNull
    private BillingProcessor getBillingProcessor() {
        // This activity is passed as both the context and the handler, which routes the billing
        // callbacks below to this class.
        return new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        switch (productId){
            case MR_REMOVEADS:
                removeAds();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library handles results from its own purchase flow and returns true for
        // them; every other result goes to the parent class.
        if (!mBillingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (error != null){
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBillingInitialized() {
        checkPurchasePrices();
    }

    /**
     * Builds the country dialog and sizes it to three quarters of the screen in each direction.
     * The division happens first, so for a 1080 by 1920 display the width is 1080/4*3 = 810 and
     * the height is 1920/4*3 = 1440. A width of 1082 also gives 810, because the remainder is
     * dropped.
     */
    private void showChooseCountryDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.select_country_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);

        mChooseCountryDialog = builder.create();

        // Every row, including cancel, shares mOnClickListener, which tells the rows apart by view
        // id.
        view.findViewById(R.id.tvCancel).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvUS).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvUK).setOnClickListener(mOnClickListener);

        view.findViewById(R.id.tvArgentina).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvAustralia).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvBrazil).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvCanada).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvChile).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvColombia).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvCroatia).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvFrance).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvGermany).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvIndia).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvItaly).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvJapan).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvMexico).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvNetherlands).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvNewZealand).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvPeru).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tvSweden).setOnClickListener(mOnClickListener);

        mChooseCountryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mChooseCountryDialog.show();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // The size is set on the window after show(), once the dialog's window has been laid out.
        mChooseCountryDialog.getWindow().setLayout((width / 4) * 3, (height / 4) * 3);
    }

    /**
     * Each country row writes the country's display text under the key named by the
     * preferred_country string resource in APP_PREFERENCES, then dismisses the dialog; cancel only
     * dismisses. Stored values are exact strings such as "US", "UK" or "New Zealand" with its
     * space, so any code reading the preference must match them exactly. A new row needs both a
     * registration in showChooseCountryDialog and a case here.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An editor is created on every click, including cancel, where nothing is written to
            // it.
            SharedPreferences preferences = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            switch (v.getId()){
                case R.id.tvCancel: mChooseCountryDialog.dismiss(); break;
                case R.id.tvUS:
                    editor.putString(getString(R.string.preferred_country), "US");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvUK:
                    editor.putString(getString(R.string.preferred_country), "UK");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvArgentina:
                    editor.putString(getString(R.string.preferred_country), "Argentina");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvAustralia:
                    editor.putString(getString(R.string.preferred_country), "Australia");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvBrazil:
                    editor.putString(getString(R.string.preferred_country), "Brazil");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvCanada:
                    editor.putString(getString(R.string.preferred_country), "Canada");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvChile:
                    editor.putString(getString(R.string.preferred_country), "Chile");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvColombia:
                    editor.putString(getString(R.string.preferred_country), "Colombia");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvCroatia:
                    editor.putString(getString(R.string.preferred_country), "Croatia");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvFrance:
                    editor.putString(getString(R.string.preferred_country), "France");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvGermany:
                    editor.putString(getString(R.string.preferred_country), "Germany");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvIndia:
                    editor.putString(getString(R.string.preferred_country), "India");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvItaly:
                    editor.putString(getString(R.string.preferred_country), "Italy");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvJapan:
                    editor.putString(getString(R.string.preferred_country), "Japan");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvMexico:
                    editor.putString(getString(R.string.preferred_country), "Mexico");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvNetherlands:
                    editor.putString(getString(R.string.preferred_country), "Netherlands");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvNewZealand:
                    editor.putString(getString(R.string.preferred_country), "New Zealand");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvPeru:
                    editor.putString(getString(R.string.preferred_country), "Peru");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
                case R.id.tvSweden:
                    editor.putString(getString(R.string.preferred_country), "Sweden");
                    editor.apply();
                    mChooseCountryDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Maps each tile id to a target screen and its extras. Genre tiles send an int GENRE_ID with a
     * matching title and no KIND, while the popular and recently added tiles send KIND instead. An
     * id with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_most_popular_movies:
                // This is the only case that builds a named Intent local, since the other cases
                // chain their extras inline.
                Intent intent = new Intent(this, ListActivityMovies_ObraRio.class);
                intent.putExtra(KIND, "popular");
                intent.putExtra(TITLE, "Most popular movies");
                startActivity(intent);
                break;
            case R.id.fl_netflix:
                // This screen receives only TITLE, with no KIND or GENRE_ID.
                startActivity(new Intent(this, NetflixActivity_ObraRio.class)
                        .putExtra(TITLE, "Netflix movies"));
                break;
            case R.id.fl_most_popular_tv:
                // The TV list uses the same "popular" KIND value as the movie tile, and the target
                // class decides which kind of titles it means.
                startActivity(new Intent(this, ListActivityTvShows_ObraRio.class).
                        putExtra(KIND, "popular").putExtra(TITLE, "Most popular TV"));
                break;
            case R.id.fl_recently_added:
                startActivity(new Intent(this, ListActivityMovies_ObraRio.class)
                        .putExtra(KIND, "now_playing").putExtra(TITLE, "Recently added"));
                break;
            case R.id.fl_documentary:
                startActivity(new Intent(this, ListActivityMovies_ObraRio.class)
                        .putExtra(GENRE_ID, 99).putExtra(TITLE, "Documentary"));
                break;
            case R.id.fl_drama:
                startActivity(new Intent(this, ListActivityMovies_ObraRio.class)
                        .putExtra(GENRE_ID, 18).putExtra(TITLE, "Drama"));
                break;
            case R.id.fl_horror:
                startActivity(new Intent(this, ListActivityMovies_ObraRio.class)
                        .putExtra(GENRE_ID, 27).putExtra(TITLE, "Horror"));
                break;
            case R.id.fl_sci_fi:
                startActivity(new Intent(this, ListActivityMovies_ObraRio.class)
                        .putExtra(GENRE_ID, 878).putExtra(TITLE, "Sci-Fi"));
                break;
            case R.id.fl_thriller:
                startActivity(new Intent(this, ListActivityMovies_ObraRio.class)
                        .putExtra(GENRE_ID, 53).putExtra(TITLE, "Thriller"));
                break;
            case R.id.fl_action:
                startActivity(new Intent(this, ListActivityMovies_ObraRio.class)
                        .putExtra(GENRE_ID, 28).putExtra(TITLE, "Action"));
                break;
            case R.id.fl_anime:
                startActivity(new Intent(this, ListActivityMovies_ObraRio.class)
                        .putExtra(GENRE_ID, 16).putExtra(TITLE, "Anime"));
                break;
            case R.id.fl_comedy:
                startActivity(new Intent(this, ListActivityMovies_ObraRio.class)
                        .putExtra(GENRE_ID, 35).putExtra(TITLE, "Comedy"));
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes every notification from NotifyHelper_ObraRio carries a NotifyEvent.
        // Any other argument type throws ClassCastException.
        NotifyHelper_ObraRio.NotifyEvent event = (NotifyHelper_ObraRio.NotifyEvent) arg;
        switch (event.action) {
            // Only the config-fetched action is handled; other actions fall through and do
            // nothing. The event's data must be a non-null Config_ObraRio, since initBanner is
            // called on it without the null check that onCreate makes.
            case "com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED": {
                // The fetched config is stored in the shared field first, so the banner and the
                // parent's interstitial loading both use the new config.
                mConfigObraRio = (Config_ObraRio) event.data;
                initBanner(mConfigObraRio);
                // loadInter comes from the parent class. Unlike banner setup, it is started only
                // here and not in onCreate.
                loadInter(mConfigObraRio);
            }
            break;
        }
    }
}
