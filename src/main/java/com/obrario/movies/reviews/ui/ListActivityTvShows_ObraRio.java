/*
 * Shows a three-column grid of TV shows for the list kind named in the starting intent, with
 * infinite scrolling, search, sorting and swipe-to-refresh. Each load goes through
 * MovieRepository_ObraRio into Realm, and its callback re-queries every stored TVShow_ObraRio row
 * and hands the result to the adapter, so Realm is the only source of the list. The Realm instance
 * is opened in onCreate and closed in onDestroy, and callbacks that may arrive later check whether
 * it is closed. A banner ad is set up from the app config, either at creation or when
 * NotifyHelper_ObraRio reports that the config has been fetched.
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
import com.obrario.movies.reviews.adapters.RealmListTvShowsAdapter_ObraRio;
import com.obrario.movies.reviews.crosspromote.Config_ObraRio;
import com.obrario.movies.reviews.crosspromote.NotifyHelper_ObraRio;
import com.obrario.movies.reviews.model.TVShow_ObraRio;
import com.obrario.movies.reviews.repository.MovieRepositoryInterface_ObraRio;
import com.obrario.movies.reviews.repository.MovieRepository_ObraRio;
import com.startapp.android.publish.ads.banner.Banner;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Observable;
import java.util.Observer;

/**
 * Activity displaying a list of tv shows.
 */

public class ListActivityTvShows_ObraRio extends InterstitialLoaderActivity_ObraRio implements Observer,
        SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Realm instance for the main thread. Every query in this class goes through it, and it is
     * closed in onDestroy, so late callbacks must check isClosed before using it.
     */
    private Realm mRealm;
    private RealmListTvShowsAdapter_ObraRio mRealmListTvShowsAdapter;
    private RecyclerView mRecyclerView;
    private ImageView mImgLoader;
    private String mKindOfRequest;
    /**
     * Next API page that infinite scrolling will request. It starts at 2 because onCreate and
     * onRefresh always load page 1 themselves.
     */
    int mPage = 2;
    /**
     * True from the moment the scroll listener schedules a page until that page arrives, so
     * further scroll events at the end of the list schedule no other load.
     */
    private boolean mLoadingPage;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Intent extra keys: KIND holds the list kind passed to the repository, and TITLE holds the
     * toolbar title.
     */
    private static final String KIND = "kind";
    private static final String TITLE = "title";
    private MovieRepository_ObraRio mMovieRepo;
    private FrameLayout mFlBackground;
    /**
     * Sort direction, "asc" or "desc", set by the direction spinner in the sort dialog and read
     * when the sort button is pressed.
     */
    private String mOrder;
    /**
     * Field name of TVShow_ObraRio passed to findAllSorted, mapped from the parameter spinner
     * label in openSortingDialog.
     */
    private String mSortedBy;
    /**
     * Read once in onCreate. initBanner checks it on every call, including calls made later from
     * update().
     */
    private boolean mAdsRemoved;
    /**
     * Container that receives the AdMob or Facebook banner view. The StartApp banner is a separate
     * view in the layout.
     */
    private FrameLayout mBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list2);
        // The config may still be null here if it has not been fetched yet. In that case the
        // banner is set up later, in update().
        mConfigObraRio  = ((MovieReviewApp_ObraRio) getApplication()).mConfigObraRio;
        mRealm = Realm.getDefaultInstance();
        mRecyclerView = findViewById(R.id.recycler_view);
        mImgLoader = findViewById(R.id.image);
        mFlBackground = findViewById(R.id.fl_background);
        // The animated loader GIF and its background stay visible until updateUi hides them after
        // the first page arrives.
        Glide.with(this)
                .asGif()
                .load(R.raw.loader)
                .into(mImgLoader);
        mBannerContainer = findViewById(R.id.banner);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getIntent() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra(TITLE));
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        if(getIntent() != null) {
            // Without a KIND extra, mKindOfRequest stays null and is passed as is to the
            // repository.
            if(getIntent().getStringExtra(KIND) != null)
                mKindOfRequest = getIntent().getStringExtra(KIND);
        }
        mMovieRepo = new MovieRepository_ObraRio(this);
        // Every query here reads all TVShow_ObraRio rows with no filter by kind, so stored rows
        // are cleared first to keep only this list's results.
        mMovieRepo.clearDatabase();
        // Requests page 1. updateUi fills the grid only once the repository reports that the rows
        // are stored.
        mMovieRepo.loadTvShowsFromApi(mKindOfRequest, 1, new MovieRepositoryInterface_ObraRio.LoadFromApiTVShowsCallback() {
            @Override
            public void onTvShowsLoadedFromApi() {
                updateUi();
            }
        });
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setUpRecyclerView();
        // Registers for config notifications. The registration is removed in onDestroy so a
        // destroyed activity gets no further update calls.
        NotifyHelper_ObraRio.getInstance().addObserver(this);
        mAdsRemoved = checkIfAdsRemoved();
        // get ads config and initiate banner
        if(mConfigObraRio != null) {
            initBanner(mConfigObraRio);
        }
    }

    /**
     * Shared refresh step for the initial load, page loads and pull-to-refresh. It hides the
     * loader and swaps the adapter's data for a fresh query of all stored shows, in Realm's
     * natural order.
     */
    private void updateUi() {
        // A load that returns after the screen is gone finds Realm closed and shows nothing.
        if (mRealm.isClosed()) {
            return;
        }
        mImgLoader.setVisibility(View.INVISIBLE);
        mFlBackground.setVisibility(View.INVISIBLE);
        RealmResults<TVShow_ObraRio> results = mRealm.where(TVShow_ObraRio.class).findAll();
        mRealmListTvShowsAdapter.updateData(results);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search field text is set to white to match the toolbar, and typing is handled by
        // onQueryTextChange. Returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        SearchView.SearchAutoComplete searchEditText =
                searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
        MenuItem sorting = menu.findItem(R.id.action_sort);
        sorting.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openSortingDialog();
                return true;
            }
        });
        return true;
    }

    /**
     * initiate banner with type defined in the ads config
     * @param config ads config
     */
    private void initBanner(Config_ObraRio config) {
        // The StartApp banner is hidden first, so it appears only when StartApp is the chosen
        // network. The network name is matched without regard to case, and any other name shows no
        // banner.
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        if(!mAdsRemoved) {
            if (config.getBanner_UsedAds().equalsIgnoreCase("Admob")) {
                // AdMob is initialised with the app id before the smart banner is built, added to
                // the container and asked to load.
                MobileAds.initialize(this, config.getAdmob_AppId());
                AdView adView = new AdView(ListActivityTvShows_ObraRio.this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(config.getAdmob_BannerId());
                mBannerContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            } else if (config.getBanner_UsedAds().equalsIgnoreCase("Startapp")) {
                findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
                startAppBanner.showBanner();
            } else if (config.getBanner_UsedAds().equalsIgnoreCase("Facebook")) {
                // Registers the test device string from resources with the Facebook SDK before the
                // 50dp banner is created and loaded.
                AdSettings.addTestDevice(getString(R.string.ad_test_string));
                com.facebook.ads.AdView facebookAdView = new com.facebook.ads.AdView(this, config.getFb_BannerId(),
                        com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                mBannerContainer.addView(facebookAdView);
                facebookAdView.loadAd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The observer is removed and the adapter detached before Realm is closed, so the list
        // stops reading Realm results before they become unusable.
        super.onDestroy();
        NotifyHelper_ObraRio.getInstance().deleteObserver(this);
        mRecyclerView.setAdapter(null);
        mRealm.close();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Every notification from NotifyHelper_ObraRio is expected to carry a NotifyEvent. Only
        // the config-fetched action is handled.
        NotifyHelper_ObraRio.NotifyEvent event = (NotifyHelper_ObraRio.NotifyEvent) arg;
        // Replaces the stored config and then sets up both the banner and the interstitial
        // (through the inherited loadInter) from the new values.
        switch (event.action) {
            case "com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED":
                mConfigObraRio = (Config_ObraRio) event.data;
                initBanner(mConfigObraRio);
                loadInter(mConfigObraRio);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, because searching already
        // happens in onQueryTextChange while the user types.
        return false;
    }

    private void setUpRecyclerView() {
        // The adapter starts with whatever shows are in Realm at this moment. Later loads replace
        // its data through updateData rather than creating a new adapter.
        mRealmListTvShowsAdapter = new RealmListTvShowsAdapter_ObraRio(
                mRealm.where(TVShow_ObraRio.class).findAll(), this);
        // Three columns per row. The end-of-list check below uses this manager's counts.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mRealmListTvShowsAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Child count is the number of items laid out on screen, item count is the
                // adapter's total, and the first visible position is an adapter index.
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();

                // Fires when the last visible row reaches the end of the adapter.
                // pastVisibleItems is -1 (RecyclerView.NO_POSITION) while no child is laid out,
                // so that case is excluded. Paging starts only once at least 20 items are shown.
                // Example: 20 items, first visible 14, 6 visible gives 14 + 6 = 20 >= 20, so a
                // load is scheduled.
                if ( (visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0 && totalItemCount >= 20 && !mLoadingPage) {
                    // reached end of list
                    Handler handler = new Handler();
                    // The request runs 2000 ms later on the main thread, for the page taken here,
                    // before the increment below.
                    final int page = mPage;
                    // The delayed runnable shows the loader again before requesting the page, and
                    // the callback hides it through updateUi.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            mImgLoader.setVisibility(View.VISIBLE);
                            mFlBackground.setVisibility(View.VISIBLE);
                            mMovieRepo.loadTvShowsFromApi(mKindOfRequest, page,  new MovieRepositoryInterface_ObraRio.LoadFromApiTVShowsCallback() {
                                @Override
                                public void onTvShowsLoadedFromApi() {
                                    mLoadingPage = false;
                                    updateUi();
                                }
                            });
                        }
                    }, 2000);
                    // Set immediately rather than inside the runnable, so scroll events during the
                    // 2000 ms delay cannot schedule the same page twice. For example, page 2 is
                    // captured, mPage becomes 3, and the next load happens only after page 2's
                    // callback clears the flag.
                    mLoadingPage = true;
                    mPage++;
                }
            }
        });
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A search runs only for queries of three or more characters. For example, "ab" returns
        // false and does nothing, while "abc" runs a search and returns true. Each further
        // keystroke starts a new search.
        if (!newText.isEmpty()) {
            if(newText.length() > 2) {
                search(newText);
                return true;
            }
        }
        return false;
    }

    public void search(String query) {
        // Search results replace the stored list, because the callback reads every stored
        // TVShow_ObraRio row.
        mMovieRepo.clearDatabase();
        // Unlike a page load, a search shows no loader. The callback checks isClosed because the
        // activity may be destroyed before the results arrive.
        mMovieRepo.searchMoviesOrTvShows(query, new MovieRepositoryInterface_ObraRio.GetSearchMediaResultCallback() {
            @Override
            public void onMediaResultsLoaded() {
                if (mRealm.isClosed()) {
                    return;
                }
                RealmResults<TVShow_ObraRio> results = mRealm.where(TVShow_ObraRio.class).findAll();
                mRealmListTvShowsAdapter.updateData(results);
            }
        });
    }

    private void openSortingDialog() {

        // Builds the sort dialog: two spinners fill mSortedBy and mOrder as the user picks values,
        // and the Sort button applies them to the rows already stored.
        final View sortingView = LayoutInflater.from(this).inflate(R.layout.sorting_dialog, null, false);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(true);
        alertDialog.setView(sortingView);
        Spinner parameterSpinner = sortingView.findViewById(R.id.parameter_spinner);
        // Labels come from R.array.parameters and must match the switch cases below for the choice
        // to have any effect.
        ArrayAdapter<CharSequence> parameterAdapter = ArrayAdapter.createFromResource(this, R.array.parameters, R.layout.simple_spinner_dropdown_item);
        parameterAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        parameterSpinner.setAdapter(parameterAdapter);
        parameterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                String selectedParameter = (String) parent.getItemAtPosition(pos);
                // Maps spinner labels to TVShow_ObraRio field names used by findAllSorted. The
                // cases must match the strings in R.array.parameters; an unmatched label keeps the
                // previous field.
                switch (selectedParameter) {
                    case "popularity":
                        mSortedBy = selectedParameter;
                        break;
                    case "release date":
                        mSortedBy = "releaseDate";
                        break;
                    case "revenue":
                        mSortedBy = selectedParameter;
                        break;
                    case "original title":
                        mSortedBy = "originalTitle";
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to sorting by popularity when the spinner reports that nothing is
                // selected.
                mSortedBy = "popularity";
            }
        });
        Spinner ascSpinner = sortingView.findViewById(R.id.asc_spinner);
        ArrayAdapter<CharSequence> ascAdapter = ArrayAdapter.createFromResource(this, R.array.asc, R.layout.simple_spinner_dropdown_item);
        ascAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        ascSpinner.setAdapter(ascAdapter);
        ascSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Only the exact label "ascending" selects ascending order. Every other label in
                // R.array.asc gives descending order.
                String ascString = (String) parent.getItemAtPosition(pos);
                if (ascString.equals("ascending")) {
                    mOrder = "asc";
                } else mOrder = "desc";

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mOrder = "desc";
            }
        });
        // The dialog is created before the button listeners are set, so both buttons can dismiss
        // it.
        final AlertDialog sortDialog = alertDialog.create();
        sortingView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
            }
        });
        sortingView.findViewById(R.id.btn_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts only the rows already in Realm and makes no API request. A later page load
                // or refresh calls updateUi, which puts the unsorted query back in place.
                if (mOrder.equals("asc")) {
                    RealmResults<TVShow_ObraRio> results = mRealm.where(TVShow_ObraRio.class)
                            .findAllSorted(mSortedBy, Sort.ASCENDING);
                    mRealmListTvShowsAdapter.updateData(results);
                } else {
                    RealmResults<TVShow_ObraRio> results = mRealm.where(TVShow_ObraRio.class)
                            .findAllSorted(mSortedBy, Sort.DESCENDING);
                    mRealmListTvShowsAdapter.updateData(results);
                }
                sortDialog.dismiss();
            }
        });
        sortDialog.show();
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is stopped only inside the callback, after the list has been
        // reloaded. Stored rows, such as search results, are cleared first and paging starts
        // again from page 2.
        mMovieRepo.clearDatabase();
        // Reset before the request so the next scroll-triggered load asks for page 2 again.
        mPage = 2;
        // Reloads page 1 for the same list kind. The grid is refilled in the callback, after the
        // old rows were cleared above.
        mMovieRepo.loadTvShowsFromApi(mKindOfRequest, 1, new MovieRepositoryInterface_ObraRio.LoadFromApiTVShowsCallback() {
            @Override
            public void onTvShowsLoadedFromApi() {
                updateUi();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
