/*
 * Runs a search screen with two result lists: a horizontal strip of mixed search results read back
 * from Realm, and a three-column grid of movies loaded by a sorted discover request. Each
 * non-empty query, typed or submitted, clears the repository's database and starts a search. That
 * search's callback fills the strip with every stored SearchMedia_ObraRio row. The sort button
 * opens a dialog whose two spinners write the shared fields mParameter and mOrder. The dialog's
 * Sort button joins them as "parameter.order", clears the database and the strip, and fills the
 * grid with the returned movies.
 */
package com.obrario.movies.reviews.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.adapters.MovieListAdapter_ObraRio;
import com.obrario.movies.reviews.adapters.SearchResultsAdapter_ObraRio;
import com.obrario.movies.reviews.model.Movie_ObraRio;
import com.obrario.movies.reviews.model.SearchMedia_ObraRio;
import com.obrario.movies.reviews.repository.MovieRepositoryInterface_ObraRio;
import com.obrario.movies.reviews.repository.MovieRepository_ObraRio;
import com.obrario.movies.reviews.utils.UiUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity where search can be performed.
 */
public class SearchActivity_ObraRio extends AppCompatActivity
        implements SearchView.OnQueryTextListener {


    /**
     * Shared by both the search path and the sorted discover path; each of them calls
     * clearDatabase before it loads.
     */
    private MovieRepository_ObraRio mMovieRepositoryObraRio;
    /**
     * Backs the horizontal strip; it is emptied with replaceData(null) by the close button and
     * again before each sorted discover.
     */
    private SearchResultsAdapter_ObraRio mSearchResultsAdapter;
    /**
     * Backs the grid, which only the sort dialog's discover callback fills.
     */
    private MovieListAdapter_ObraRio mMovieSortedListAdapter;
    private SearchView mSearchBox;
    private Button mBtnSort;
    /**
     * Sort field written by the parameter spinner, e.g. the label "release date" becomes
     * "release_date", later sent as "release_date.desc".
     */
    private String mParameter;
    /**
     * Holds "asc" or "desc", written by the order spinner and appended after mParameter.
     */
    private String mOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // Create repository used for loading movies.
        mMovieRepositoryObraRio = new MovieRepository_ObraRio(this);


        mSearchBox = findViewById(R.id.search_view);
        mSearchBox.setOnQueryTextListener(this);
        mSearchBox.setQueryHint(getString(R.string.search_hint));
        // Keeps the field expanded instead of collapsed to a search icon, so the user can type at
        // once.
        mSearchBox.setIconifiedByDefault(false);

        // Listens for direct click on the close button (x).
        ImageView closeButton = mSearchBox.findViewById(R.id.search_close_btn);
        // Replaces the default close action so that the result strip is cleared too, not only the
        // text.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchResultsAdapter.replaceData(null);
                // The empty text that results starts no search, because onQueryTextChange ignores
                // empty strings.
                mSearchBox.setQuery("", false);
                mSearchBox.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // mBtnSort is assigned later in onCreate, but before any click can run this
                // handler; it lies in the same window, so its token works for hiding the keyboard.
                imm.hideSoftInputFromWindow(mBtnSort.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // AppBar

        mBtnSort = findViewById(R.id.btnSort);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // The title is cleared so the toolbar shows only the up arrow and its own child views.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mBtnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mBtnSort.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The keyboard is hidden first so that it does not cover the dialog.
                openSortingDialog();

            }
        });

        // Create adapter that will contain all results from search.
        mSearchResultsAdapter = new SearchResultsAdapter_ObraRio(
                this,
                new ArrayList<SearchMedia_ObraRio>(0)
        );

        // Horizontal RecyclerView layout of results.
        RecyclerView recyclerView = findViewById(R.id.rvSearchResults);
        // The final false keeps the item order unreversed, so the first result sits at the left
        // edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(mSearchResultsAdapter);

        mMovieSortedListAdapter = new MovieListAdapter_ObraRio(
                this,
                new ArrayList<Movie_ObraRio>(0));

        // Grid layout of sorted results
        RecyclerView recyclerViewSorted = findViewById(R.id.rvDiscoverResults);
        // The sorted movies are laid out in three columns.
        recyclerViewSorted.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewSorted.setNestedScrollingEnabled(true);
        recyclerViewSorted.setAdapter(mMovieSortedListAdapter);
    }

    /**
     * Builds a new dialog on every call. The spinner listeners update the fields as the user
     * picks, and the Sort button reads the fields only when it is pressed.
     */
    private void openSortingDialog() {

        View sortingDialogView = LayoutInflater.from(this).inflate(R.layout.sorting_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(true);
        builder.setView(sortingDialogView);
        Spinner parameterSpinner = sortingDialogView.findViewById(R.id.parameter_spinner);

        ArrayAdapter<CharSequence> adapterParameter = ArrayAdapter.createFromResource(this,
                R.array.parameters, R.layout.simple_spinner_dropdown_item);
        adapterParameter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        parameterSpinner.setAdapter(adapterParameter);

        parameterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Turns the displayed label into a sort field name, replacing spaces with
                // underscores, e.g. "vote count" becomes "vote_count". A label not listed here
                // leaves mParameter unchanged.
                String parameter = (String) parent.getItemAtPosition(position);
                switch (parameter) {
                    case "popularity":
                        mParameter = parameter;
                        break;
                    case "release date":
                        mParameter = "release_date";
                        break;
                    case "revenue":
                        mParameter = parameter;
                        break;
                    case "original title":
                        mParameter = "original_title";
                        break;
                    case "vote average":
                        mParameter = "vote_average";
                        break;
                    case "vote count":
                        mParameter = "vote_count";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to popularity when the spinner reports no selection.
                mParameter = "popularity";
            }
        });

        Spinner orderSpinner = sortingDialogView.findViewById(R.id.asc_spinner);

        ArrayAdapter<CharSequence> adapterAsc = ArrayAdapter.createFromResource(this,
                R.array.asc, R.layout.simple_spinner_dropdown_item);
        adapterAsc.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        orderSpinner.setAdapter(adapterAsc);

        orderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String order = (String) parent.getItemAtPosition(position);
                // Any label other than "ascending" counts as descending.
                if (order.equals("ascending")) {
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

        // The dialog is created before the button listeners are attached, and is final so the
        // anonymous handlers can dismiss it.
        final AlertDialog sortDialog = builder.create();

        sortingDialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.dismiss();
            }
        });

        sortingDialogView.findViewById(R.id.btn_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the earlier search items and the strip, so that only the sorted grid
                // shows results.
                mMovieRepositoryObraRio.clearDatabase();
                mSearchResultsAdapter.replaceData(null);

                // With "popularity" picked in descending order, the request string is
                // "popularity.desc". The dialog stays open until the callback delivers the movies.
                mMovieRepositoryObraRio.discoverSortedMovies(mParameter + "." + mOrder, new MovieRepositoryInterface_ObraRio.LoadMoviesCallback() {
                    @Override
                    public void onMoviesLoaded(List<Movie_ObraRio> movies) {
                        mMovieSortedListAdapter.replaceData(movies);
                        sortDialog.dismiss();
                    }
                });
            }
        });
        sortDialog.show();
    }


    /**
     * Clears old search items, shows the loading indicator, and shows the people, movies and
     * shows found in the results strip.
     *
     * @param query To search for.
     */
    public void search(String query) {
        // Clear database of old search items.
        mMovieRepositoryObraRio.clearDatabase();
        // The loading indicator stays up until the callback below hides it.
        UiUtils.showLoading(this);
        mMovieRepositoryObraRio.searchMoviesOrTvShows(query, new MovieRepositoryInterface_ObraRio.GetSearchMediaResultCallback() {
            @Override
            public void onMediaResultsLoaded() {
                // The callback carries no data, so the results are read from the default Realm
                // instead. findAll returns every stored SearchMedia_ObraRio row.
                mSearchResultsAdapter.replaceData(Realm.getDefaultInstance().where(SearchMedia_ObraRio.class).findAll());
                UiUtils.hideLoading();
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returns true to mark a non-empty submit as handled; an empty submit returns false, so
        // the SearchView falls back to its default handling.
        if (!s.isEmpty()) {
            search(s);
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // A search starts on every non-empty text change, so each keystroke issues a new request
        // and shows the loading indicator.
        if (!s.isEmpty()) {
            search(s);
            return true;
        }
        return false;
    }
}
