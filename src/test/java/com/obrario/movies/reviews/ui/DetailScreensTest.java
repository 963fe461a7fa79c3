/*
 * Drives the detail, actor, search and about screens under Robolectric. Each test opens an
 * activity with the extras its callers use, then checks the text the screen fills in and the
 * intents its taps start. The shared helpers work as follows: openDetail opens a title and waits
 * on its overview text, text and adapter read a view by id, and click waits for a list row to be
 * laid out before tapping it. Robolectric records started intents on the activity's shadow instead
 * of launching them, so every tap is followed by a read of getNextStartedActivity.
 */
package com.obrario.movies.reviews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obrario.movies.reviews.R;
import com.google.gson.Gson;
import com.obrario.movies.reviews.StandInTest;
import com.obrario.movies.reviews.adapters.SearchResultsAdapter_ObraRio;
import com.obrario.movies.reviews.adapters.TopMoviesOrTvShowsAdapter_ObraRio;
import com.obrario.movies.reviews.model.Cast_ObraRio;
import com.obrario.movies.reviews.model.SearchMedia_ObraRio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest extends StandInTest {

    /**
     * Every detail screen in this file is opened with the same two extras, movie_id and
     * movie_or_tv, which the list and search screens also send.
     */
    private static DetailActivity_ObraRio openDetail(int id, String movieOrTv) throws Exception {
        DetailActivity_ObraRio detail = open(DetailActivity_ObraRio.class, new Intent().putExtra("movie_id", id).putExtra("movie_or_tv", movieOrTv));
        // The other fields are read as soon as this returns, so they are taken to be bound
        // together with the overview. A title whose overview came back empty could never satisfy
        // this condition.
        waitFor(() -> text(detail, R.id.tvOverview).length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView.Adapter<?> adapter(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /**
     * Returns the intent started by tapping the row at position, read from the activity's shadow.
     */
    private static Intent click(Activity activity, int listId, int position) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid that row
        // out, so the tap must wait for it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only intents not
        // yet read.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aMovieDetailShowsTheMovieAndOpensItsTrailerAndCast() throws Exception {
        DetailActivity_ObraRio detail = openDetail(1001, "movie");

        assertEquals("The Silent Harbor 2000", text(detail, R.id.tvTitle));
        assertEquals("Every harbor has a story.", text(detail, R.id.tvTagline));
        assertEquals("Action, Animation", text(detail, R.id.tvGenres));
        assertEquals("85 min", text(detail, R.id.tvRuntime));
        assertTrue(text(detail, R.id.tvOverview).startsWith("An invented film"));
        assertEquals(3, adapter(detail, R.id.rvCast).getItemCount());

        detail.findViewById(R.id.ivTrailer).performClick();
        // For a movie with a trailer, the intent is the vnd.youtube: scheme followed by the video
        // key, here trailer1001.
        assertEquals("vnd.youtube:trailer1001", shadowOf(detail).getNextStartedActivity().getDataString());

        // Row 1 is the second of the three cast rows, and the actor screen must be opened with
        // that cast member's id, 3002.
        Intent actor = click(detail, R.id.rvCast, 1);
        assertEquals(ActorDetailActivity_ObraRio.class.getName(), actor.getComponent().getClassName());
        assertEquals(3002, actor.getIntExtra("actor_id", 0));
    }

    @Test
    public void withoutTheYouTubeAppTheTrailerOpensOnTheWeb() throws Exception {
        DetailActivity_ObraRio detail = openDetail(1002, "movie");
        // Only the https watch link gets a resolver. With checkActivities on, Robolectric throws
        // ActivityNotFoundException for any intent nothing resolves, such as the vnd.youtube one,
        // so the screen has to fall back to this web link.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=trailer1002"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        detail.findViewById(R.id.ivTrailer).performClick();
        assertEquals(web.getDataString(), shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachShareButtonSendsItsIntent() throws Exception {
        DetailActivity_ObraRio detail = openDetail(1003, "movie");
        // The share panel starts hidden and is revealed by the first view whose text contains
        // Share. findViewsWithText matches case-insensitive substrings, so index 0 depends on the
        // order of the views in the layout.
        assertFalse(detail.findViewById(R.id.shareLayout).isShown());
        ArrayList<View> share = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick();
        assertTrue(detail.findViewById(R.id.shareLayout).isShown());

        // The encoded store link is appended after u= for the first button and after url= for the
        // second.
        String store = "https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.obrario.movies.reviews";
        // Each row holds a view id, the expected action and the expected data string. Null data
        // means the intent carries no URI, which is expected for the SEND intent and for the three
        // chooser intents.
        Object[][] buttons = {
                {R.id.llFacebook, Intent.ACTION_VIEW, "https://www.facebook.com/sharer/sharer.php?u=" + store},
                {R.id.llTwitter, Intent.ACTION_VIEW, "https://twitter.com/intent/tweet?text=I+am+watching+&url=" + store},
                {R.id.llWhatsapp, Intent.ACTION_SEND, null},
                {R.id.llGoogle, Intent.ACTION_CHOOSER, null},
                {R.id.llEmail, Intent.ACTION_CHOOSER, null},
                {R.id.llMore, Intent.ACTION_CHOOSER, null},
        };
        // The intents are read one per click in table order, so a button that started no activity
        // would fail on the null intent that follows.
        for (Object[] button : buttons) {
            detail.findViewById((Integer) button[0]).performClick();
            Intent sent = shadowOf(detail).getNextStartedActivity();
            assertEquals(button[1], sent.getAction());
            assertEquals(button[2], sent.getDataString());
        }
    }

    @Test
    public void aShowDetailShowsTheShowWithoutARuntime() throws Exception {
        // For a tv title the runtime view must be hidden, and the trailer must use the show's
        // teaser key.
        DetailActivity_ObraRio detail = openDetail(2001, "tv");

        assertEquals("Harbor of the Golden 1995", text(detail, R.id.tvTitle));
        assertEquals("Action & Adventure", text(detail, R.id.tvGenres));
        assertFalse(detail.findViewById(R.id.tvRuntime).isShown());
        assertEquals(2, adapter(detail, R.id.rvCast).getItemCount());

        detail.findViewById(R.id.ivTrailer).performClick();
        assertEquals("vnd.youtube:teaser2001", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void theTrailerOfATitleWithoutVideosOpensNothing() throws Exception {
        // Movie 1025 and show 2022 are the titles used without videos. Tapping the trailer must
        // start nothing, which leaves getNextStartedActivity returning null.
        for (Object[] title : new Object[][]{{1025, "movie"}, {2022, "tv"}}) {
            DetailActivity_ObraRio detail = openDetail((Integer) title[0], (String) title[1]);
            detail.findViewById(R.id.ivTrailer).performClick();
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    @Test
    public void aRecycledRowShowsNoYearOfTheTitleItShowedBefore() {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // Each adapter gets a dated item followed by an undated one. The second item is a person
        // with only a name in the search results, and a credit with only a title in the top list.
        RecyclerView.Adapter[] adapters = {
                new SearchResultsAdapter_ObraRio(context, Arrays.asList(gson.fromJson(
                        "[{\"media_type\":\"movie\",\"title\":\"A\",\"release_date\":\"2001-01-01\"},{\"media_type\":\"person\",\"name\":\"B\"}]", SearchMedia_ObraRio[].class))),
                new TopMoviesOrTvShowsAdapter_ObraRio(context, Arrays.asList(gson.fromJson(
                        "[{\"title\":\"A\",\"release_date\":\"2001-01-01\"},{\"title\":\"B\"}]", Cast_ObraRio[].class)), true),
        };
        for (RecyclerView.Adapter adapter : adapters) {
            // A bare FrameLayout serves only as the parent for inflating the row, and view type 0
            // is used for both adapters.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), 0);
            adapter.bindViewHolder(row, 0);
            assertEquals("2001", ((TextView) row.itemView.findViewById(R.id.tvYear)).getText().toString());
            // The same ViewHolder is bound again, so tvYear must be cleared to empty rather than
            // keep 2001 from the first bind.
            adapter.bindViewHolder(row, 1);
            assertEquals("", ((TextView) row.itemView.findViewById(R.id.tvYear)).getText().toString());
        }
    }

    @Test
    public void anActorShowsTheirDetailAndCreditsThatOpenTheirTitles() throws Exception {
        ActorDetailActivity_ObraRio actor = open(ActorDetailActivity_ObraRio.class, new Intent().putExtra("actor_id", 3001));
        // The exact counts asserted below (7 movies, 5 shows) would be wrong if read mid-load, so
        // the test waits until both photos and both credit lists have rows.
        waitFor(() -> adapter(actor, R.id.rvActorPhoto).getItemCount() == 2
                && adapter(actor, R.id.rvTopMovies).getItemCount() > 0 && adapter(actor, R.id.rvTopTvShows).getItemCount() > 0);

        assertEquals("Ada Marlow", text(actor, R.id.tvActorName));
        assertTrue(text(actor, R.id.tvActorBio).startsWith("Ada Marlow is an invented actor"));
        assertEquals(7, adapter(actor, R.id.rvTopMovies).getItemCount());
        assertEquals(5, adapter(actor, R.id.rvTopTvShows).getItemCount());

        // Row 0 of each credit list must open a detail screen whose movie_or_tv matches that list.
        // Show ids in these tests are above 2000, as with 2001 and 2022.
        Intent movie = click(actor, R.id.rvTopMovies, 0);
        assertEquals("movie", movie.getStringExtra("movie_or_tv"));
        Intent show = click(actor, R.id.rvTopTvShows, 0);
        assertEquals("tv", show.getStringExtra("movie_or_tv"));
        assertTrue(show.getIntExtra("movie_id", 0) > 2000);
    }

    @Test
    public void discoverOpensTheSearchScreenWhichSortsAndSearches() throws Exception {
        MainActivity_ObraRio main = Robolectric.setupActivity(MainActivity_ObraRio.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_discover, 0);
        // The Discover item in the drawer starts the search screen. Its intent is taken from the
        // main activity's shadow and then opened explicitly.
        Intent discover = shadowOf(main).getNextStartedActivity();
        SearchActivity_ObraRio search = open(SearchActivity_ObraRio.class, discover);

        search.findViewById(R.id.btnSort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.parameter_spinner)).setSelection(3);
        ((Spinner) dialog.findViewById(R.id.asc_spinner)).setSelection(0);
        // A condition that is always true is used to let pending main-thread work, such as the
        // spinners' selection callbacks, run before the sort button is pressed.
        waitFor(() -> true);
        dialog.findViewById(R.id.btn_sort).performClick();
        // Sorting with parameter choice 3 and order choice 0 must fill the discover grid with 20
        // results and close the dialog. The first result then opens title 1006.
        waitFor(() -> adapter(search, R.id.rvDiscoverResults).getItemCount() == 20);
        assertFalse(dialog.isShowing());
        RecyclerView grid = search.findViewById(R.id.rvDiscoverResults);
        // A row's ImageView gets a drawable only once its poster has loaded, so the tap waits for
        // that.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null
                && ((ImageView) grid.findViewHolderForAdapterPosition(0).itemView).getDrawable() != null);
        Intent first = click(search, R.id.rvDiscoverResults, 0);
        assertEquals(1006, first.getIntExtra("movie_id", 0));

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("harbor", true);
        // The query harbor must return exactly one movie and one show. Tapping them in order must
        // open movie 1001 and then tv 2001, the same two titles tested above.
        waitFor(() -> adapter(search, R.id.rvSearchResults).getItemCount() == 2);
        // The latest dialog is still the sort dialog, and it must stay closed while the search
        // runs.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<String> kinds = new ArrayList<>();
        for (int position = 0; position < 2; position++) {
            Intent opened = click(search, R.id.rvSearchResults, position);
            kinds.add(opened.getStringExtra("movie_or_tv") + " " + opened.getIntExtra("movie_id", 0));
        }
        assertEquals(Arrays.asList("movie 1001", "tv 2001"), kinds);

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("okafor", true);
        // The query okafor must return a single person. Tapping it opens the actor screen rather
        // than a detail screen, with actor id 3010.
        waitFor(() -> adapter(search, R.id.rvSearchResults).getItemCount() == 1);
        Intent person = click(search, R.id.rvSearchResults, 0);
        assertEquals(ActorDetailActivity_ObraRio.class.getName(), person.getComponent().getClassName());
        assertEquals(3010, person.getIntExtra("actor_id", 0));
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        MainActivity_ObraRio main = Robolectric.setupActivity(MainActivity_ObraRio.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        AboutActivity_ObraRio about = open(AboutActivity_ObraRio.class, shadowOf(main).getNextStartedActivity());
        // The app's name and version must be joined by one space in tvAbout.
        assertEquals("Movie Reviews 1.0", text(about, R.id.tvAbout));
    }
}
