/*
 * Shows the movies of one list kind or one genre in a three-column grid that reads straight from
 * the local Realm store, which the repository fills from the web API. Each load ends in a callback
 * that queries every Movie_ObraRio row again and hands the result to the adapter, so the store's
 * contents alone decide what the grid shows. Loads come from the first page in onCreate, later
 * pages triggered by scrolling, a swipe refresh or a search. The sort dialog only reorders rows
 * already stored. The kind and genre id come from the intent or saved state, and a config event
 * from the shared notifier turns on banner and interstitial ads.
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
 * The activity is its own notifier observer, SearchView query listener and swipe-refresh listener,
 * so config events, typed queries and pull-to-refresh all land here and feed the same Realm store
 * and adapter.
 */
public class ListActivityMovies_ObraRio extends InterstitialLoaderActivity_ObraRio implements Observer, SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Keys used both for the launching intent's extras and for the saved-state bundle; TITLE is
     * read only from the intent.
     */
    private static final String KIND = "kind";
    private static final String TITLE = "title";
    private static final String GENRE_ID = "genre_id";
    private static final String TAG = ListActivityMovies_ObraRio.class.getSimpleName();
    /**
     * Zero means no genre: every load then asks for mKindOfRequest instead of a genre page. Zero
     * is also what getIntExtra returns when the extra is missing.
     */
    private int mGenreId;
    /**
     * Passed as is to loadMoviesFromApi; it stays null when neither the intent nor the saved state
     * holds a KIND.
     */
    private String mKindOfRequest;
    private MovieRepository_ObraRio mMovieRepo;
    private Realm mRealm;
    private RecyclerView mRecyclerView;
    private ImageView mImgLoader;
    private FrameLayout mFlBackground;
    /**
     * Created once in setUpRecyclerView and afterwards only given new RealmResults through
     * updateData.
     */
    private RealmListMovieAdapter_ObraRio mRealmListMovieAdapterObraRio;
    private FrameLayout mBannerContainer;

    //Swipe to refresh field
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Sort direction and field chosen in the sort dialog: "asc" or "desc", and a Movie_ObraRio
     * field name passed to findAllSorted.
     */
    private String mOrder;
    private String mSortedBy;
    /**
     * Read once in onCreate before initBanner runs, because initBanner returns early when this is
     * true.
     */
    private boolean mAdsRemoved;

    /**
     * Next API page to request at the end of the list. Page 1 is fetched by onCreate and
     * onRefresh, so paging starts at 2, and onRefresh sets it back to 2.
     */
    int mPage = 2;
    /**
     * True from the moment the scroll listener schedules a page until that page arrives, so
     * further scroll events at the end of the list schedule no other load.
     */
    private boolean mLoadingPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list2);
        // The config may still be null here; the banner is then set up later, when the
        // config-fetched event arrives in update.
        mConfigObraRio = ((MovieReviewApp_ObraRio)getApplication()).mConfigObraRio;

        //Init Realm and get default instance
        mRealm = Realm.getDefaultInstance();

        //Set recycler view
        mRecyclerView = findViewById(R.id.recycler_view);

        //Init views
        mImgLoader = findViewById(R.id.image);
        mFlBackground = findViewById(R.id.fl_background);
        //Loading gif
        Glide.with(this)
                .asGif()
                .load(R.raw.loader)
                .into(mImgLoader);

        mBannerContainer = findViewById(R.id.banner);

        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getIntent() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra(TITLE));
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //Get reference to MovieRepository
        mMovieRepo = new MovieRepository_ObraRio(ListActivityMovies_ObraRio.this);
        // The adapter shows every Movie_ObraRio row in Realm with no filter, so rows left by
        // another list or a search would mix into this one.
        mMovieRepo.clearDatabase();

        //Get kind of request
        if (getIntent().getStringExtra(KIND) != null) {
            mKindOfRequest = getIntent().getStringExtra(KIND);
        }

        // Only a nonzero extra overwrites mGenreId, so an intent without GENRE_ID keeps the
        // default 0 and the screen loads by kind.
        if (getIntent().getIntExtra(GENRE_ID, 0) != 0)
            mGenreId = getIntent().getIntExtra(GENRE_ID, 0);

        //Get saved genre id, kind of request
        if (savedInstanceState != null) {
            // Read after the intent extras, so after recreation the saved values win; a bundle
            // without KIND sets mKindOfRequest to null.
            mGenreId = savedInstanceState.getInt(GENRE_ID);
            mKindOfRequest = savedInstanceState.getString(KIND);

        }

        //Check intent for genre id if not then load by other
        if (mGenreId == 0) {
            // Fetches only page 1; both branches end in updateUi, which requeries the store and
            // hides the loading overlay.
            mMovieRepo.loadMoviesFromApi(mKindOfRequest, 1, new MovieRepositoryInterface_ObraRio.LoadFromApiMoviesCallback() {
                @Override
                public void onMoviesLoadedFromApi() {
                    updateUi();
                }
            });
        } else {
            mMovieRepo.getMoviesByGenreFromApi(mGenreId, 1, new MovieRepositoryInterface_ObraRio.LoadFromApiMoviesCallback() {
                @Override
                public void onMoviesLoadedFromApi() {
                    updateUi();
                }
            });
        }

        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //Set recycler view
        setUpRecyclerView();
        // Paired with deleteObserver in onDestroy, so config events reach this screen only while
        // it exists.
        NotifyHelper_ObraRio.getInstance().addObserver(this);


        // Must be set before initBanner, which reads it. When the config is still null, the banner
        // is skipped here and built in update instead.
        mAdsRemoved = checkIfAdsRemoved();
        if (mConfigObraRio != null) {
            initBanner(mConfigObraRio);
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Kind and genre are the only state saved. The current page, search text and chosen sort
        // are not restored.
        outState.putString(KIND, mKindOfRequest);
        outState.putInt(GENRE_ID, mGenreId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs after onCreate, which has already read these same values from the bundle and started
     * the first load; reading them again keeps the fields equal to what was saved.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        //retrieve saved instance state
        mGenreId = savedInstanceState.getInt(GENRE_ID);
        mKindOfRequest = savedInstanceState.getString(KIND);

        super.onRestoreInstanceState(savedInstanceState);
    }

    //Update movie view
    private void updateUi() {
        // A load that returns after the screen is gone finds Realm closed and shows nothing.
        if (mRealm.isClosed()) {
            return;
        }
        // Hides the loader GIF and its background, which the scroll listener shows while a further
        // page is loading.
        mImgLoader.setVisibility(View.INVISIBLE);
        mFlBackground.setVisibility(View.INVISIBLE);
        // An unfiltered, unsorted query of every stored row, so any order picked in the sort
        // dialog gives way to store order whenever a load finishes.
        RealmResults<Movie_ObraRio> realmResults = mRealm.where(Movie_ObraRio.class).findAll();
        mRealmListMovieAdapterObraRio.updateData(realmResults);
    }

    /**
     * Wires the toolbar menu: the search field feeds onQueryTextChange, and the sort item opens
     * the sorting dialog.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate menu with the SearchView
        this.getMenuInflater().inflate(R.menu.menu_toolbar, menu);

        //Find SearchView reference
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

        ((SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text)).setTextColor(getResources().getColor(R.color.white));

        //Set reference to this search view listener
        searchView.setOnQueryTextListener(this);

        //Ser menu item reference
        menu.findItem(R.id.action_sort).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openSortingDialog();
                return true;
            }
        });
        return true;
    }

    /**
     * Add banner
     * @param config server configuration
     */
    private void initBanner(Config_ObraRio config){

        // The StartApp banner view sits in the layout and is hidden first, so it shows only when
        // the config names StartApp, and stays hidden when ads are removed.
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        if (mAdsRemoved)
            return;

        // The network name from the config is matched case-insensitively against three values; any
        // other value adds no banner. Admob and Facebook banners are built in code and added to
        // mBannerContainer.
        if (config.getBanner_UsedAds().equalsIgnoreCase("Admob")){
            MobileAds.initialize(this, config.getAdmob_AppId());
            AdView adview = new AdView(this);
            adview.setAdSize(AdSize.SMART_BANNER);
            adview.setAdUnitId(config.getAdmob_BannerId());
            mBannerContainer.addView(adview);
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
            adview.setVisibility(View.VISIBLE);
        }else if(config.getBanner_UsedAds().equalsIgnoreCase("Startapp")){
            findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
            startAppBanner.showBanner();
        }else if(config.getBanner_UsedAds().equalsIgnoreCase("Facebook")){
            // Registers a test device id from a string resource before the Facebook banner is
            // created and loaded.
            AdSettings.addTestDevice(getString(R.string.ad_test_string));

            com.facebook.ads.AdView adfbview = new com.facebook.ads.AdView(this, config.getFb_BannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            mBannerContainer.addView(adfbview);
            adfbview.loadAd();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the notifier, so later config events do not reach a destroyed
        // screen.
        NotifyHelper_ObraRio.getInstance().deleteObserver(this);
        //Clear reference to adapter
        mRecyclerView.setAdapter(null);

        // Closed last; any repository callback that arrives afterwards sees isClosed and returns
        // without touching views.
        mRealm.close();
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes every notification carries a NotifyEvent. Only the config-fetched
        // action is handled: it stores the new config, builds the banner and loads the
        // interstitial through the base class.
        NotifyHelper_ObraRio.NotifyEvent notifyEvent = (NotifyHelper_ObraRio.NotifyEvent) arg;
        String action = notifyEvent.action;
        switch (action) {
            case "com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED": {
                mConfigObraRio = (Config_ObraRio)notifyEvent.data;
                initBanner(mConfigObraRio);
                loadInter(mConfigObraRio);


                break;
            }
        }
    }

    //Set up recycler view attributes
    private void setUpRecyclerView() {
        // The adapter starts from the rows present after the clearDatabase call in onCreate, and
        // is refilled by updateUi when the first page callback runs.
        mRealmListMovieAdapterObraRio = new RealmListMovieAdapter_ObraRio(mRealm.where(Movie_ObraRio.class).findAll(), this);
        // Three columns; the scroll check below works in item positions, so the column count does
        // not change it.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mRealmListMovieAdapterObraRio);
        mRecyclerView.setHasFixedSize(true);

        //Add scroll listener
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int pastVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                // Example: with 20 rows, first visible position 11 and 9 visible children, 11 + 9
                // = 20 >= 20, so the next page is scheduled. pastVisibleItem is -1 when nothing is
                // laid out, and a list under 20 rows, such as a short search result, never pages.
                if ((visibleItemCount + pastVisibleItem) >= totalItemCount && pastVisibleItem >= 0 && totalItemCount>=20 && !mLoadingPage) {
                    //Reached the end of the list: load the next page after a short delay
                    final int page = mPage;
                    // The Handler is created on the main thread, where onScrolled runs, so the
                    // runnable and its view changes run there 2000 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the loading overlay until the page's callback calls updateUi,
                            // which hides it again.
                            mImgLoader.setVisibility(View.VISIBLE);
                            mFlBackground.setVisibility(View.VISIBLE);
                            // Uses the same genre-or-kind choice as onCreate, so later pages come
                            // from the same source as page 1.
                            if (mGenreId == 0) {
                                mMovieRepo.loadMoviesFromApi(mKindOfRequest, page, new MovieRepositoryInterface_ObraRio.LoadFromApiMoviesCallback() {
                                    @Override
                                    public void onMoviesLoadedFromApi() {
                                        mLoadingPage = false;
                                        updateUi();
                                    }
                                });
                            } else {
                                mMovieRepo.getMoviesByGenreFromApi(mGenreId, page, new MovieRepositoryInterface_ObraRio.LoadFromApiMoviesCallback() {
                                    @Override
                                    public void onMoviesLoadedFromApi() {
                                        mLoadingPage = false;
                                        updateUi();
                                    }
                                });
                            }

                        }
                    }, 2000);
                    // The runnable asks for the page taken above; the next scroll to the end asks
                    // for the one after it, once this page has arrived.
                    mLoadingPage = true;
                    mPage++;
                }
            }
        });

    }


    /**
     * Returns false so the SearchView keeps its default submit handling; searching is done as the
     * text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Length above 2 already implies non-empty: "ab" returns false, while "abc" starts a
        // search, and every further character starts another.
        if (!query.isEmpty() && query.length() > 2) {
            search(query);
            return true;
        }
        return false;
    }

    //Start new query with search entry
    public void search(String query) {


        // Clears the store first so only this query's results remain; the callback then shows
        // every stored row.
        mMovieRepo.clearDatabase();
        mMovieRepo.searchMoviesOrTvShows(query, new MovieRepositoryInterface_ObraRio.GetSearchMediaResultCallback() {
            @Override
            public void onMediaResultsLoaded() {
                // Same closed-Realm guard as updateUi, but the loading overlay is left as it is.
                if (mRealm.isClosed()) {
                    return;
                }
                RealmResults<Movie_ObraRio> realmResults = mRealm.where(Movie_ObraRio.class).findAll();
                mRealmListMovieAdapterObraRio.updateData(realmResults);

            }
        });


    }

    //Launch sorting dialog
    private void openSortingDialog(){
        //Initialize dialog reference
        final AlertDialog sortDialog;
        // Inflated with no parent, since the builder attaches the view to the dialog.
        View sortingLayout = LayoutInflater.from(this).inflate(R.layout.sorting_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(sortingLayout);

        //Spinners
        Spinner sectionSpinner = sortingLayout.findViewById(R.id.parameter_spinner);
        //Get the adapter for spinners from array resources
        ArrayAdapter<CharSequence> adapterSections = ArrayAdapter.createFromResource(this,
                R.array.parameters, R.layout.simple_spinner_dropdown_item);
        // Specify the layout to use when the list of choices appears
        adapterSections.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sectionSpinner.setAdapter(adapterSections);
        //Spinner listener
        sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner labels from R.array.parameters map to Movie_ObraRio field names
                // passed to findAllSorted. A label not listed here leaves mSortedBy unchanged.
                String item = (String)parent.getItemAtPosition(position);
                switch (item) {
                    case "popularity":
                        mSortedBy = item;
                        break;
                    case "release date":
                        mSortedBy = "releaseDate";
                        break;
                    case "revenue":
                        mSortedBy = item;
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
                // With nothing selected the field falls back to popularity.
                mSortedBy = "popularity";
            }
        });

        Spinner ascSpinner = sortingLayout.findViewById(R.id.asc_spinner);
        //Get the adapter for spinners from array resources
        ArrayAdapter<CharSequence> ascAdapter = ArrayAdapter.createFromResource(this,
                R.array.asc, R.layout.simple_spinner_dropdown_item);
        // Specify the layout to use when the list of choices appears
        ascAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        //Apply the adapter to the spinner
        ascSpinner.setAdapter(ascAdapter);
        //Spinner listener
        ascSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String)parent.getItemAtPosition(position);
                // Any label other than "ascending" gives "desc".
                if (item.equals("ascending")) {
                    mOrder = "asc";
                } else {
                    mOrder = "desc";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mOrder = "desc";
            }
        });

        //initialize dialog
        sortDialog = builder.create();

        //Cancel button logic
        View cancel = sortingLayout.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
            }
        });

        //OK button logic
        View positive = sortingLayout.findViewById(R.id.btn_sort);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reorders only the rows already stored, with no API call. It relies on both
                // spinner listeners having set mOrder and mSortedBy before OK is pressed.
                if (mOrder.equals("asc")) {
                    RealmResults<Movie_ObraRio> results = mRealm.where(Movie_ObraRio.class).findAllSorted(mSortedBy, Sort.ASCENDING);
                    mRealmListMovieAdapterObraRio.updateData(results);
                } else {
                    RealmResults<Movie_ObraRio> results = mRealm.where(Movie_ObraRio.class).findAllSorted(mSortedBy, Sort.DESCENDING);
                    mRealmListMovieAdapterObraRio.updateData(results);
                }
                sortDialog.dismiss();
            }
        });
        // Shown only after the spinners and buttons are wired, so every control works as soon as
        // the dialog appears.
        sortDialog.show();
    }

    @Override
    public void onRefresh() {
        // Refresh reloads page 1 for the same kind or genre; the refresh spinner stops only inside
        // the callback. Stored rows, such as search results, are cleared first and paging starts
        // again from page 2.
        mMovieRepo.clearDatabase();
        mPage = 2;
        if (mGenreId == 0) {
            mMovieRepo.loadMoviesFromApi(mKindOfRequest, 1, new MovieRepositoryInterface_ObraRio.LoadFromApiMoviesCallback() {
                @Override
                public void onMoviesLoadedFromApi() {
                    updateUi();
                    // The refresh spinner stops only in the callback, after updateUi has shown
                    // page 1, so it keeps spinning until the data arrives.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // The genre branch matches the one in onCreate, so a refresh reloads the same source
            // the screen opened with.
            mMovieRepo.getMoviesByGenreFromApi(mGenreId, 1, new MovieRepositoryInterface_ObraRio.LoadFromApiMoviesCallback() {
                @Override
                public void onMoviesLoadedFromApi() {
                    updateUi();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }
}
