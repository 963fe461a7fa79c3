/*
 * Shows movies in a three-column grid and also offers keyword search, pull-to-refresh, a sort
 * dialog and a banner ad picked by a config object. Every data path follows the same pattern: a
 * MovieRepository_ObraRio call fills the Movie_ObraRio table, and its callback re-queries all rows
 * from the activity's Realm and hands them to the adapter. The activity opens mRealm in onCreate
 * and closes it in onDestroy, so each callback first checks isClosed. Paging state lives in mPage
 * and mLoadingPage, which the scroll listener advances and onRefresh resets.
 */
package com.obrario.movies.reviews.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.obrario.movies.reviews.MovieReviewApp_ObraRio;
import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.adapters.RealmListMovieAdapter_ObraRio;
import com.obrario.movies.reviews.crosspromote.Config_ObraRio;
import com.obrario.movies.reviews.crosspromote.NotifyHelper_ObraRio;
import com.obrario.movies.reviews.model.Movie_ObraRio;
import com.obrario.movies.reviews.repository.MovieRepositoryInterface_ObraRio;
import com.obrario.movies.reviews.repository.MovieRepository_ObraRio;
import com.startapp.android.publish.ads.banner.Banner;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Observable;
import java.util.Observer;

/**
 * Registers itself as the search-text listener, the swipe-refresh listener and an Observer of
 * NotifyHelper_ObraRio, so that config events that arrive after onCreate can still set up ads.
 */
public class NetflixActivity_ObraRio extends InterstitialLoaderActivity_ObraRio implements Observer, SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key whose value, possibly null, becomes the toolbar title.
     */
    private final static String TITLE = "title";
    private MovieRepository_ObraRio mMovieRepo;

    private ImageView mImgLoader;
    private FrameLayout mFlBackground;

    private Realm mRealm;
    private RealmListMovieAdapter_ObraRio mRealmListMovieAdapterObraRio;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout mBannerContainer;
    /**
     * Next page to request while scrolling; page 1 is always requested by onCreate or onRefresh,
     * so paging starts at 2.
     */
    int mPage = 2;
    /**
     * True from the moment the scroll listener schedules a page until that page arrives, so
     * further scroll events at the end of the list schedule no other load.
     */
    private boolean mLoadingPage;

    /**
     * Movie_ObraRio field name passed to Realm's findAllSorted; the sort dialog's parameter
     * spinner sets it.
     */
    private String mSortedBy;
    /**
     * Either "asc" or "desc", set by the order spinner; the Sort button reads it to pick
     * Sort.ASCENDING or Sort.DESCENDING.
     */
    private String mOrder;

    private boolean mAdsRemoved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netflix);

        // The config can still be null here; in that case the banner is set up later, from update,
        // when the config event arrives.
        mConfigObraRio = ((MovieReviewApp_ObraRio) getApplication()).mConfigObraRio;
        mRealm = Realm.getDefaultInstance();
        mRecyclerView = findViewById(R.id.recycler_view);
        mImgLoader = findViewById(R.id.image);
        mFlBackground = findViewById(R.id.fl_background);
        // The animated loader and its background stay visible until a load callback hides them.
        Glide.with(this)
                 .asGif()
                 .load(R.raw.loader)
                 .into(mImgLoader);

        mBannerContainer = findViewById(R.id.banner);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getIntent() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra(TITLE));
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mMovieRepo = new MovieRepository_ObraRio(this);
        // The adapter shows every stored Movie_ObraRio row, so the table is emptied first.
        // Otherwise rows from an earlier listing or search would mix into this one.
        mMovieRepo.clearDatabase();
        // The first page is requested before setUpRecyclerView creates the adapter, and the
        // callback uses that adapter, so the code relies on the callback arriving after onCreate
        // has finished.
        mMovieRepo.loadNetflixMovies(1, new MovieRepositoryInterface_ObraRio.LoadFromApiMoviesCallback() {
            @Override
            public void onMoviesLoadedFromApi() {
                // A load that returns after the screen is gone finds Realm closed and shows
                // nothing.
                if (mRealm.isClosed()) {
                    return;
                }
                mImgLoader.setVisibility(View.INVISIBLE);
                mFlBackground.setVisibility(View.INVISIBLE);
                // Queries the whole table rather than only the new rows, so the grid shows
                // everything stored so far.
                RealmResults<Movie_ObraRio> resultsObraRio = mRealm.where(Movie_ObraRio.class).findAll();
                mRealmListMovieAdapterObraRio.updateData(resultsObraRio);

            }
        });
        setUpRecyclerView();

        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Paired with deleteObserver in onDestroy; without that call, the singleton would keep
        // calling into a destroyed activity.
        NotifyHelper_ObraRio.getInstance().addObserver(this);

        mAdsRemoved = checkIfAdsRemoved();

        if (mConfigObraRio != null) {
            initBanner(mConfigObraRio);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // Tints the SearchView's own text field white and routes typed text to onQueryTextChange.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchView.SearchAutoComplete searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);

        MenuItem sortItem = menu.findItem(R.id.action_sort);
        sortItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openSortingDialog();
                return true;
            }
        });
        return true;
    }
    /**
     * Hides the StartApp banner first, then shows at most one network, chosen by a
     * case-insensitive match on getBanner_UsedAds: "Admob", "Startapp" or "Facebook". Any other
     * value shows no banner, and so does mAdsRemoved being true.
     */
    private void initBanner(Config_ObraRio config) {
        final Banner banner = findViewById(R.id.startAppBanner);
        banner.hideBanner();

        if (!mAdsRemoved) {
            if (config.getBanner_UsedAds()
                      .equalsIgnoreCase("Admob")) {
                // AdMob is initialized with the app id before the smart-size banner is created,
                // added to mBannerContainer and sent its request.
                MobileAds.initialize(this, config.getAdmob_AppId());

                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(config.getAdmob_BannerId());

                mBannerContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);

            }
            else if (config.getBanner_UsedAds()
                           .equalsIgnoreCase("Startapp")) {
                findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
                banner.showBanner();

            }
            else if (config.getBanner_UsedAds()
                           .equalsIgnoreCase("Facebook")) {
                AdSettings.addTestDevice(getString(R.string.ad_test_string));
                // The Facebook banner uses a fixed 50dp height and is added to the same container
                // as the AdMob view.
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, config.getFb_BannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                mBannerContainer.addView(adView);
                adView.loadAd();

            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotifyHelper_ObraRio.getInstance()
                               .deleteObserver(this);
        mRecyclerView.setAdapter(null);
        mRealm.close();
    }

    @Override
    public void update(Observable o,
                       Object event) {
        // Every event from NotifyHelper_ObraRio is expected to be a NotifyEvent.
        NotifyHelper_ObraRio.NotifyEvent notifyEvent = (NotifyHelper_ObraRio.NotifyEvent) event;
        // Only the config-fetched action is handled; any other action falls through and is
        // ignored. The received config replaces mConfigObraRio and drives both the banner and the
        // interstitial setup.
        switch (notifyEvent.action) {

            case "com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED":
                mConfigObraRio = (Config_ObraRio) notifyEvent.data;
                initBanner(mConfigObraRio);
                loadInter(mConfigObraRio);
                break;

        }
    }
    /**
     * Builds the adapter from the table's current rows and sets up a three-column grid. The scroll
     * listener added here is the only source of page 2 and later pages.
     */
    private void setUpRecyclerView() {
        mRealmListMovieAdapterObraRio = new RealmListMovieAdapter_ObraRio(mRealm.where(Movie_ObraRio.class).findAll(), this);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mRealmListMovieAdapterObraRio);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView,
                                           newState); }

            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx,
                                   int dy) {
                super.onScrolled(recyclerView,
                                 dx,
                                 dy);

                // The end of the list is reached when the visible children plus the first visible
                // position cover the item count. For example, 9 visible items starting at position
                // 11 of 20 gives 9 + 11 = 20 >= 20.
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int firstVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + firstVisibleItems) >= totalItemCount) {
                    // firstVisibleItems is -1 when nothing is laid out. The 20-item minimum means
                    // a first page shorter than that never starts paging, and mLoadingPage blocks
                    // repeat triggers while a page is pending.
                    if (firstVisibleItems >= 0 && totalItemCount >= 20 && !mLoadingPage) {
                        // The page number is captured now because mPage is incremented right after
                        // scheduling. For example, mPage 2 gives page = 2, then mPage becomes 3
                        // before the Runnable runs two seconds later.
                        final int page = mPage;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The loader appears only when the delayed request actually
                                // starts, not when the scroll triggers it.
                                mImgLoader.setVisibility(View.VISIBLE);
                                mFlBackground.setVisibility(View.VISIBLE);
                                mMovieRepo.loadNetflixMovies(page, new MovieRepositoryInterface_ObraRio.LoadFromApiMoviesCallback() {
                                    @Override
                                    public void onMoviesLoadedFromApi() {
                                        // The flag is cleared before the isClosed check, so it is
                                        // reset on every arrival, including one after the screen
                                        // is gone.
                                        mLoadingPage = false;
                                        if (mRealm.isClosed()) {
                                            return;
                                        }
                                        RealmResults<Movie_ObraRio> obraRioResults = mRealm.where(Movie_ObraRio.class).findAll();
                                        mRealmListMovieAdapterObraRio.updateData(obraRioResults);
                                        mImgLoader.setVisibility(View.INVISIBLE);
                                        mFlBackground.setVisibility(View.INVISIBLE);

                                    }
                                });
                            }
                        }, 2000);
                        // The page number is advanced each time this branch runs, so the next
                        // trigger, once this page has arrived, asks for a later page.
                        mLoadingPage = true;
                        mPage++;
                    }
                }
            } });
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Searches only from the third character on. For example, "ab" returns false and loads
        // nothing, while "abc" starts a search and returns true. Each further keystroke starts a
        // new search.
        if (!newText.isEmpty() && newText.length() > 2) {
            search(newText);
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves submit handling to the SearchView's default behavior; searching
        // already happens as the user types.
        return false;
    }

    /**
     * Empties the table before searching, so the results replace the listing instead of mixing
     * with it. mPage is not touched here.
     */
    public void search(String keyWord) {
        mMovieRepo.clearDatabase();
        mMovieRepo.searchMoviesOrTvShows(keyWord, new MovieRepositoryInterface_ObraRio.GetSearchMediaResultCallback() {
            @Override
            public void onMediaResultsLoaded() {
                if (mRealm.isClosed()) {
                    return;
                }
                RealmResults<Movie_ObraRio> obraRioResults = mRealm.where(Movie_ObraRio.class).findAll();
                mRealmListMovieAdapterObraRio.updateData(obraRioResults);
            }
        });
    }

    /**
     * The two spinners write mSortedBy and mOrder as the user picks values. The Sort button reads
     * both fields and re-queries Realm sorted, and the order is not stored: the next load callback
     * goes back to an unsorted findAll.
     */
    private void openSortingDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.sorting_dialog, null, false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setView(dialogView);

        Spinner spinner = dialogView.findViewById(R.id.parameter_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.parameters, R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView,
                                       View view,
                                       int position,
                                       long l) {
                String parameter = (String) adapterView.getItemAtPosition(position);
                // Maps the spinner labels to Movie_ObraRio field names for Realm sorting. A
                // label not listed here leaves mSortedBy unchanged, so R.array.parameters must use
                // exactly these strings.
                switch (parameter) {
                    case "popularity":
                        mSortedBy = parameter;
                        break;
                    case "release date":
                        mSortedBy = "releaseDate";
                        break;
                    case "revenue":
                        mSortedBy = parameter;
                        break;
                    case "original title":
                        mSortedBy = "originalTitle";
                        break;

                } }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to sorting by popularity when the spinner reports no selection.
                mSortedBy = "popularity";
            } });

        Spinner ascendingSpinner = dialogView.findViewById(R.id.asc_spinner);
        ArrayAdapter<CharSequence> adapterAsc = ArrayAdapter.createFromResource(this, R.array.asc, R.layout.simple_spinner_dropdown_item);
        adapterAsc.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        ascendingSpinner.setAdapter(adapterAsc);

        ascendingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView,
                                       View view,
                                       int i,
                                       long l) {
                String selected = (String) adapterView.getItemAtPosition(i);
                // Any label other than "ascending" gives descending order.
                if (selected.equals("ascending"))
                    mOrder = "asc";
                else
                    mOrder = "desc";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                mOrder = "desc";

            } });

        final AlertDialog sortDialog = dialogBuilder.create();

        View cancel = dialogView.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDialog.dismiss();

            } });
        View sort = dialogView.findViewById(R.id.btn_sort);
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sorted results go straight to the adapter; the rows in Realm are not
                // reordered.
                if (mOrder.equals("asc")) {
                    RealmResults<Movie_ObraRio> obraRioResults =
                            mRealm.where(Movie_ObraRio.class).findAllSorted(mSortedBy, Sort.ASCENDING);
                    mRealmListMovieAdapterObraRio.updateData(obraRioResults);
                }
                else {
                    RealmResults<Movie_ObraRio> obraRioResults =
                            mRealm.where(Movie_ObraRio.class).findAllSorted(mSortedBy, Sort.DESCENDING);
                    mRealmListMovieAdapterObraRio.updateData(obraRioResults);

                }
                sortDialog.dismiss();

            } });

        sortDialog.show();
    }
    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        // Clears the stored rows, such as search results, and reloads page 1; paging starts again
        // from page 2.
        mMovieRepo.clearDatabase();
        // mPage is reset before the reload, so scrolling after a refresh asks for page 2 again.
        mPage = 2;
        mMovieRepo.loadNetflixMovies(1, new MovieRepositoryInterface_ObraRio.LoadFromApiMoviesCallback() {
            @Override
            public void onMoviesLoadedFromApi() {
                if (mRealm.isClosed()) {
                    return;
                }
                mImgLoader.setVisibility(View.INVISIBLE);
                mFlBackground.setVisibility(View.INVISIBLE);
                RealmResults<Movie_ObraRio> obraRioResults = mRealm.where(Movie_ObraRio.class).findAll();
                mRealmListMovieAdapterObraRio.updateData(obraRioResults);
                // The refresh spinner is cleared only when the load returns and the Realm is still
                // open.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
