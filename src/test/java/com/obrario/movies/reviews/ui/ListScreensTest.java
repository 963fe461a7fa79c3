/*
 * Drives the main screen's tiles and the movie, TV and Netflix list screens under Robolectric. The
 * tests check the extras each tile sends, the pages each list requests, and how scrolling,
 * pull-to-refresh, search and sorting change the grid. Requests are read back from
 * standIn.requests, and tests that count pages clear it first so pages() sees only their own
 * calls. The helpers scrollToTheEnd, refresh, search and sort act out each gesture, and the grids'
 * contents are read through the adapters' getItem.
 */
package com.obrario.movies.reviews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import com.obrario.movies.reviews.MovieReviewApp_ObraRio;
import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.StandInTest;
import com.obrario.movies.reviews.adapters.RealmListMovieAdapter_ObraRio;
import com.obrario.movies.reviews.adapters.RealmListTvShowsAdapter_ObraRio;
import com.obrario.movies.reviews.model.TVShow_ObraRio;

import io.realm.Realm;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends StandInTest {

    /**
     * Every list screen here keeps its grid under recycler_view, so one helper serves the movie,
     * TV and Netflix screens.
     */
    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * The cast to the movie adapter means this works only on grids of movies, including the
     * Netflix list. Titles come out in adapter order, so sort checks can compare against this list
     * directly.
     */
    private static List<String> movieTitles(Activity activity) {
        RealmListMovieAdapter_ObraRio adapter = (RealmListMovieAdapter_ObraRio) grid(activity).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        return titles;
    }

    private static List<String> showNames(Activity activity) {
        RealmListTvShowsAdapter_ObraRio adapter = (RealmListTvShowsAdapter_ObraRio) grid(activity).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    /**
     * All matching requests are scanned and the last match is kept, so a path asked for twice
     * yields the later call, and an unrequested path yields null. encodedPath excludes the query,
     * so requests for different pages of one path all match.
     */
    private static RecordedRequest lastRequest(String path) {
        RecordedRequest last = null;
        // The requests list is copied before iterating, so requests recorded while the loop runs
        // do not change the list being walked.
        for (RecordedRequest request : new ArrayList<>(standIn.requests)) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                last = request;
            }
        }
        return last;
    }

    /**
     * Collects the page query value of each matching request in arrival order. A request without a
     * page parameter adds null, and a path asked for twice with page 1 gives "1" twice.
     */
    private static List<String> pages(String path) {
        List<String> pages = new ArrayList<>();
        for (RecordedRequest request : new ArrayList<>(standIn.requests)) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                pages.add(request.getRequestUrl().queryParameter("page"));
            }
        }
        return pages;
    }

    /**
     * Scrolls to the end of the list, then a pixel back and forth, so several scroll events
     * arrive while the last row shows.
     */
    private static void scrollToTheEnd(Activity activity) {
        // scrollBy stops at the end of the content, so the 10000 pixels only need to exceed the
        // grid's height.
        grid(activity).scrollBy(0, 10000);
        grid(activity).scrollBy(0, -1);
        grid(activity).scrollBy(0, 1);
    }

    /**
     * Pulls the list down, as a person does to refresh it, and waits for the refresh to end.
     */
    private static void refresh(Activity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        // setRefreshing(true) shows the spinner a real pull would. onRefresh is then called
        // directly on the activity, which is cast to the listener, so the wait ends only when the
        // screen itself turns refreshing off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) activity).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    private static void search(Activity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    /**
     * Opens the sort dialog from the toolbar and sorts by the given choices of its two spinners.
     */
    private static void sort(Activity activity, int parameter, int order) throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction runs the toolbar's sort item as if tapped, and the dialog it
        // opens is then taken as the latest dialog.
        toolbar.getMenu().performIdentifierAction(R.id.action_sort, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.parameter_spinner)).setSelection(parameter);
        ((Spinner) dialog.findViewById(R.id.asc_spinner)).setSelection(order);
        // The always-true wait lets the spinners' selection callbacks, queued on the main thread,
        // run before the sort button is clicked.
        waitFor(() -> true);
        dialog.findViewById(R.id.btn_sort).performClick();
        // Callers read the grid right after this returns, so the sort is expected to have been
        // applied by the time the dialog closes.
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void eachTileOfTheMainScreenOpensItsList() {
        MainActivity_ObraRio main = Robolectric.setupActivity(MainActivity_ObraRio.class);
        // Each row holds a tile id, the expected activity, and the kind, genre_id and title
        // extras. A null kind means the intent has no kind extra. A genre of 0 means no genre,
        // since getIntExtra returns the fallback 0 when the extra is missing.
        Object[][] tiles = {
                {R.id.fl_most_popular_movies, ListActivityMovies_ObraRio.class, "popular", 0, "Most popular movies"},
                {R.id.fl_recently_added, ListActivityMovies_ObraRio.class, "now_playing", 0, "Recently added"},
                {R.id.fl_most_popular_tv, ListActivityTvShows_ObraRio.class, "popular", 0, "Most popular TV"},
                {R.id.fl_netflix, NetflixActivity_ObraRio.class, null, 0, "Netflix movies"},
                {R.id.fl_documentary, ListActivityMovies_ObraRio.class, null, 99, "Documentary"},
                {R.id.fl_drama, ListActivityMovies_ObraRio.class, null, 18, "Drama"},
                {R.id.fl_horror, ListActivityMovies_ObraRio.class, null, 27, "Horror"},
                {R.id.fl_sci_fi, ListActivityMovies_ObraRio.class, null, 878, "Sci-Fi"},
                {R.id.fl_thriller, ListActivityMovies_ObraRio.class, null, 53, "Thriller"},
                {R.id.fl_action, ListActivityMovies_ObraRio.class, null, 28, "Action"},
                {R.id.fl_anime, ListActivityMovies_ObraRio.class, null, 16, "Anime"},
                {R.id.fl_comedy, ListActivityMovies_ObraRio.class, null, 35, "Comedy"},
        };
        // Each click is followed by one read of the started intent, so a tile that started nothing
        // would fail on the null intent that follows.
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            assertEquals(tile[2], intent.getStringExtra("kind"));
            assertEquals(tile[3], intent.getIntExtra("genre_id", 0));
            assertEquals(tile[4], intent.getStringExtra("title"));
        }
    }

    @Test
    public void theMovieListLoadsPageOneThenTheNextPageAtTheEnd() throws Exception {
        // Clearing the recorded requests first leaves pages() with only this screen's calls.
        standIn.requests.clear();
        ListActivityMovies_ObraRio list = open(ListActivityMovies_ObraRio.class, new Intent().putExtra("kind", "popular").putExtra("title", "Most popular movies"));
        waitFor(() -> grid(list).getAdapter().getItemCount() == 20);
        assertEquals("Most popular movies", list.getSupportActionBar().getTitle());

        scrollToTheEnd(list);
        // Page two brings the grid from 20 rows to 25. The pages must be exactly 1 then 2, so the
        // extra scroll events at the end must not request page two twice.
        waitFor(() -> grid(list).getAdapter().getItemCount() == 25);
        assertEquals(java.util.Arrays.asList("1", "2"), pages("/3/movie/popular"));
    }

    @Test
    public void aGenreListShowsTheMoviesOfItsGenre() throws Exception {
        // With a genre_id and no kind, the list must request /3/genre/99/movies and show the six
        // movies returned for it.
        ListActivityMovies_ObraRio list = open(ListActivityMovies_ObraRio.class, new Intent().putExtra("genre_id", 99).putExtra("title", "Documentary"));
        waitFor(() -> grid(list).getAdapter().getItemCount() > 0);
        assertEquals(6, grid(list).getAdapter().getItemCount());
        assertNotNull(lastRequest("/3/genre/99/movies"));
    }

    @Test
    public void pullingTheMovieListToRefreshReloadsPageOne() throws Exception {
        ListActivityMovies_ObraRio list = open(ListActivityMovies_ObraRio.class, new Intent().putExtra("kind", "now_playing"));
        waitFor(() -> grid(list).getAdapter().getItemCount() == 20);
        // The two requests are compared by identity. A new RecordedRequest proves a fresh call
        // went out, and page 1 with 20 rows shows the list was reset rather than appended to.
        RecordedRequest first = lastRequest("/3/movie/now_playing");

        refresh(list);
        RecordedRequest again = lastRequest("/3/movie/now_playing");
        assertTrue(again != first);
        assertEquals("1", again.getRequestUrl().queryParameter("page"));
        assertEquals(20, grid(list).getAdapter().getItemCount());
    }

    @Test
    public void searchingTheMovieListFromTheThirdLetterShowsTheMatchingMovies() throws Exception {
        ListActivityMovies_ObraRio list = open(ListActivityMovies_ObraRio.class, new Intent().putExtra("kind", "popular"));
        waitFor(() -> grid(list).getAdapter().getItemCount() == 20);

        // A two-letter query must leave all 20 rows in place, even after pending main-thread work
        // has run.
        search(list, "ga");
        waitFor(() -> true);
        assertEquals(20, grid(list).getAdapter().getItemCount());

        // Typed quickly: the answer for "the" comes after "gold" was typed and is not kept.
        search(list, "the");
        search(list, "gold");
        // The grid is read once its count leaves 20, and it must then hold only the match for
        // gold.
        waitFor(() -> grid(list).getAdapter().getItemCount() != 20);
        assertEquals(java.util.Arrays.asList("The Golden Parade"), movieTitles(list));

        // Refreshing while the list is filtered must bring back the full first page of 20.
        refresh(list);
        assertEquals(20, grid(list).getAdapter().getItemCount());
    }

    @Test
    public void theSortDialogReordersTheMovieList() throws Exception {
        ListActivityMovies_ObraRio list = open(ListActivityMovies_ObraRio.class, new Intent().putExtra("kind", "popular"));
        waitFor(() -> grid(list).getAdapter().getItemCount() == 20);

        sort(list, 3, 0);

        // The expected order is a plain String sort of the same titles, so parameter choice 3 with
        // order 0 must order the grid by title, ascending.
        List<String> sorted = new ArrayList<>(movieTitles(list));
        java.util.Collections.sort(sorted);
        assertEquals(20, sorted.size());
        assertEquals(sorted, movieTitles(list));
    }

    @Test
    public void tappingPostersOpensTheirDetailWithAnInterstitialOnTheCountersCalls() throws Exception {
        MovieReviewApp_ObraRio app = (MovieReviewApp_ObraRio) RuntimeEnvironment.getApplication();
        // The interstitial counter is static and carries over between tests, so it is reset to 0
        // here. Before that, the test waits until the app's config has loaded.
        waitFor(() -> app.mConfigObraRio != null);
        InterstitialLoaderActivity_ObraRio.interads_count = 0;
        ListActivityMovies_ObraRio list = open(ListActivityMovies_ObraRio.class, new Intent().putExtra("kind", "popular"));
        waitFor(() -> grid(list).getAdapter().getItemCount() == 20);

        List<Integer> adTaps = new ArrayList<>();
        for (int tap = 1; tap <= 7; tap++) {
            Dialog before = ShadowAlertDialog.getLatestAlertDialog();
            // tap % 3 taps rows 1, 2, 0, 1, 2, 0, 1 for taps 1 to 7, which reuses only the first
            // three laid-out rows.
            RecyclerView.ViewHolder poster = grid(list).findViewHolderForAdapterPosition(tap % 3);
            poster.itemView.performClick();
            Intent detail = shadowOf(list).getNextStartedActivity();
            assertEquals(DetailActivity_ObraRio.class.getName(), detail.getComponent().getClassName());
            assertEquals(((RealmListMovieAdapter_ObraRio) grid(list).getAdapter()).getItem(tap % 3).getId(), detail.getIntExtra("movie_id", 0));
            assertEquals("movie", detail.getStringExtra("movie_or_tv"));
            // An interstitial counts as shown when the latest alert dialog object changes across a
            // tap.
            if (ShadowAlertDialog.getLatestAlertDialog() != before) {
                adTaps.add(tap);
            }
        }
        // The adapters' counter picks taps 1, 4 and 7; the screen's own counter every other one.
        assertEquals(java.util.Arrays.asList(1, 7), adTaps);
    }

    @Test
    public void theCountryChosenInTheDrawerIsSentWithTheNextListRequest() throws Exception {
        MainActivity_ObraRio main = Robolectric.setupActivity(MainActivity_ObraRio.class);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The country picked in the drawer's dialog must be stored and sent as the region
        // parameter on the next TV list request, made from a screen opened by the main screen's
        // tile.
        drawer.getMenu().performIdentifierAction(R.id.nav_set_country, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNetherlands).performClick();

        main.findViewById(R.id.fl_most_popular_tv).performClick();
        ListActivityTvShows_ObraRio list = open(ListActivityTvShows_ObraRio.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> grid(list).getAdapter().getItemCount() == 20);
        assertEquals("Netherlands", lastRequest("/3/tv/popular").getRequestUrl().queryParameter("region"));
    }

    @Test
    public void theTvListPagesRefreshesSearchesAndSorts() throws Exception {
        // Clearing the requests here lets pages() below count only this screen's calls.
        standIn.requests.clear();
        ListActivityTvShows_ObraRio list = open(ListActivityTvShows_ObraRio.class, new Intent().putExtra("kind", "popular").putExtra("title", "Most popular TV"));
        waitFor(() -> grid(list).getAdapter().getItemCount() == 20);

        scrollToTheEnd(list);
        // The TV list's second page adds only two rows, giving 22. The pages requested must be 1
        // and then 2, once each.
        waitFor(() -> grid(list).getAdapter().getItemCount() == 22);
        assertEquals(java.util.Arrays.asList("1", "2"), pages("/3/tv/popular"));

        search(list, "mirror");
        // The query mirror must narrow the grid to the single matching show. Its tap then opens a
        // detail screen with movie_or_tv set to tv.
        waitFor(() -> grid(list).getAdapter().getItemCount() == 1);
        assertEquals(java.util.Arrays.asList("Mirror of the Broken"), showNames(list));

        grid(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("tv", detail.getStringExtra("movie_or_tv"));

        refresh(list);
        // Refresh drops the search filter and reloads the first page of 20.
        assertEquals(20, grid(list).getAdapter().getItemCount());

        sort(list, 1, 0);
        // Parameter choice 1 with order choice 0 must put Theory of the Secret first.
        assertEquals("Theory of the Secret", showNames(list).get(0));
    }

    @Test
    public void leavingTheTvListBeforeItsNextPageArrivesIsSafe() throws Exception {
        // Building through a controller lets the test pause, stop and destroy the activity while
        // its page-two request is still pending.
        ActivityController<ListActivityTvShows_ObraRio> screen = Robolectric.buildActivity(ListActivityTvShows_ObraRio.class,
                new Intent(RuntimeEnvironment.getApplication(), ListActivityTvShows_ObraRio.class).putExtra("kind", "popular")).setup();
        waitFor(() -> grid(screen.get()).getAdapter().getItemCount() == 20);

        grid(screen.get()).scrollBy(0, 10000);
        screen.pause().stop().destroy();
        // After the screen is destroyed, page two must still be stored. Realm then holds 22 shows:
        // the 20 from page one and 2 from page two.
        waitFor(() -> Realm.getDefaultInstance().where(TVShow_ObraRio.class).findAll().size() == 22);
    }

    @Test
    public void aTitleOpenedFromTheNetflixListOffersToWatchItOnNetflix() throws Exception {
        NetflixActivity_ObraRio list = open(NetflixActivity_ObraRio.class, new Intent().putExtra("title", "Netflix movies"));
        waitFor(() -> grid(list).getAdapter().getItemCount() == 20);
        // The request to /4/list/1 must carry a Bearer Authorization header.
        assertEquals("Bearer YOUR_BEARER_TOKEN", lastRequest("/4/list/1").getHeader("Authorization"));

        grid(list).scrollBy(0, 10000);
        waitFor(() -> grid(list).getAdapter().getItemCount() == 22);

        RealmListMovieAdapter_ObraRio adapter = (RealmListMovieAdapter_ObraRio) grid(list).getAdapter();
        // A movie's Netflix id is expected to be 80100000 plus its id, as a string. Item 21 is the
        // last of the 22 rows, so it comes from page two.
        assertEquals(String.valueOf(80100000 + adapter.getItem(21).getId()), adapter.getItem(21).getNetflixId());

        // Row 0 has no view holder while the grid sits at the end, so the grid is scrolled back
        // before the tap.
        grid(list).scrollToPosition(0);
        waitFor(() -> grid(list).findViewHolderForAdapterPosition(0) != null);
        grid(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        DetailActivity_ObraRio detail = open(DetailActivity_ObraRio.class, intent);
        // The watch button is expected to appear only once the detail screen has the title's
        // Netflix id. Its tap must target the Netflix app's package with a watch URL built from
        // that same id.
        waitFor(() -> detail.findViewById(R.id.btnWatch).isShown());

        detail.findViewById(R.id.btnWatch).performClick();
        Intent watch = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.netflix.mediaclient", watch.getComponent().getPackageName());
        assertEquals("http://www.netflix.com/watch/" + (80100000 + adapter.getItem(0).getId()), watch.getDataString());
    }

    @Test
    public void theNetflixListPagesRefreshesSearchesAndSorts() throws Exception {
        standIn.requests.clear();
        NetflixActivity_ObraRio list = open(NetflixActivity_ObraRio.class, new Intent().putExtra("title", "Netflix movies"));
        waitFor(() -> grid(list).getAdapter().getItemCount() == 20);

        scrollToTheEnd(list);
        waitFor(() -> grid(list).getAdapter().getItemCount() == 22);
        // Each page is asked for twice: once for its movies and once for their Netflix ids.
        assertEquals(java.util.Arrays.asList("1", "1", "2", "2"), pages("/4/list/1"));

        sort(list, 1, 1);
        // Parameter choice 1 with order choice 1 must put The Lonely Bridge first.
        assertEquals("The Lonely Bridge", movieTitles(list).get(0));

        search(list, "canyon");
        waitFor(() -> grid(list).getAdapter().getItemCount() == 1);
        assertEquals(java.util.Arrays.asList("The Secret Canyon"), movieTitles(list));

        refresh(list);
        // A refresh brings the grid back to the first page of 20, even after sorting and
        // searching.
        assertEquals(20, grid(list).getAdapter().getItemCount());
        grid(list).scrollBy(0, 10000);
        waitFor(() -> grid(list).getAdapter().getItemCount() == 22);
        // Scrolling to the end after the refresh must ask for page 2 again, not page 3, so the
        // refresh must also reset the page counter.
        assertEquals("2", lastRequest("/4/list/1").getRequestUrl().queryParameter("page"));
    }
}
