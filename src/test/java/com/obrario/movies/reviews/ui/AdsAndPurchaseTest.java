/*
 * Runs the real screens under Robolectric against the servers StandInTest starts, checking what a
 * person sees of ads and the paid upgrade: the banner each screen shows for the configured
 * network, a config arriving after screens open, the interstitial rotation, the start screen's
 * buttons, the purchase flow and the bundled config. Most tests first wait for the app's config,
 * then change it in place or clear it, since the screens read that one app-wide object. Banners
 * are read from views, interstitials from the latest alert dialog Robolectric records.
 */
package com.obrario.movies.reviews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.obrario.movies.reviews.MovieReviewApp_ObraRio;
import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.StandInTest;
import com.obrario.movies.reviews.crosspromote.Config_ObraRio;
import com.obrario.movies.reviews.crosspromote.NotifyHelper_ObraRio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each test gets a fresh application that fetches its own config, which is why most tests start
 * with fetchedApp().
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest extends StandInTest {

    /**
     * Each row is a screen class and the intent whose extras it needs; 1001 is passed as a movie
     * id and 3001 as an actor id. The first test pairs row i with network i mod 3, so the row
     * order decides which screen is checked with which network.
     */
    private static final Object[][] SCREENS = {
            {MainActivity_ObraRio.class, new Intent()},
            {ListActivityMovies_ObraRio.class, new Intent().putExtra("kind", "popular")},
            {ListActivityTvShows_ObraRio.class, new Intent().putExtra("kind", "popular")},
            {NetflixActivity_ObraRio.class, new Intent()},
            {DetailActivity_ObraRio.class, new Intent().putExtra("movie_id", 1001).putExtra("movie_or_tv", "movie")},
            {ActorDetailActivity_ObraRio.class, new Intent().putExtra("actor_id", 3001)},
    };

    /**
     * Runs the main looper until the app's fetch has set its config field, then returns the app so
     * a test can read, change or clear that config.
     */
    private static MovieReviewApp_ObraRio fetchedApp() throws Exception {
        MovieReviewApp_ObraRio app = (MovieReviewApp_ObraRio) RuntimeEnvironment.getApplication();
        waitFor(() -> app.mConfigObraRio != null);
        return app;
    }

    /**
     * Element 0 of a SCREENS row is the class, checked as an Activity subclass, and element 1 is
     * the intent whose extras the screen gets.
     */
    private static Activity open(Object[] screen) {
        return open(((Class<?>) screen[0]).asSubclass(Activity.class), (Intent) screen[1]);
    }

    /**
     * The banner a person sees: the text of the ad added to the banner area, the Startapp
     * banner's when it shows, or null.
     */
    private static String banner(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.banner);
        // An ad view added to the container wins over the Startapp view; the cast needs that first
        // child to be a TextView.
        if (container.getChildCount() > 0) {
            return ((TextView) container.getChildAt(0)).getText().toString();
        }
        View startApp = screen.findViewById(R.id.startAppBanner);
        // A Startapp view that is hidden or gone counts as no banner, giving null.
        return startApp.getVisibility() == View.VISIBLE ? ((TextView) startApp).getText().toString() : null;
    }

    /**
     * Interstitials show as alert dialogs here, so the newest dialog's message names the ad; null
     * when none has shown.
     */
    private static String latestAd() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * With three networks, rows 0 to 5 get Admob, Startapp, Facebook, Admob, Startapp, Facebook;
     * each screen opens only after its network is set, so this checks the value read at opening.
     */
    @Test
    public void eachScreenShowsTheConfiguredNetworksBannerWhenTheConfigIsThereAsItOpens() throws Exception {
        Config_ObraRio config = fetchedApp().mConfigObraRio;
        String[][] networks = {{"Admob", "Admob banner standin-admob-banner"}, {"Startapp", "Startapp banner"},
                {"Facebook", "Facebook banner standin-facebook-banner"}};
        for (int i = 0; i < SCREENS.length; i++) {
            String[] network = networks[i % networks.length];
            config.setBanner_UsedAds(network[0]);
            assertEquals(SCREENS[i][0] + " " + network[0], network[1], banner(open(SCREENS[i])));
        }
        // The start screen is not in SCREENS, so it is opened separately and checked with
        // Facebook.
        config.setBanner_UsedAds("Facebook");
        assertEquals("Facebook banner standin-facebook-banner", banner(Robolectric.setupActivity(StartActivity_ObraRio.class)));
    }

    /**
     * Opens every screen with no config, then delivers the saved one, and expects each already
     * open screen to show the Admob banner without being reopened.
     */
    @Test
    public void theScreensThatHandleALateConfigShowItsBannerWhenItArrives() throws Exception {
        MovieReviewApp_ObraRio app = fetchedApp();
        Config_ObraRio config = app.mConfigObraRio;
        // Screens opened now see a null config and can only get a banner through the notification.
        app.mConfigObraRio = null;
        List<Activity> screens = new ArrayList<>();
        for (Object[] screen : SCREENS) {
            screens.add(open(screen));
        }
        // Observable calls every observer's update() on this thread before returning, so the
        // banners can be checked right after.
        NotifyHelper_ObraRio.getInstance().notifyObservers("com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED", config);
        for (Activity screen : screens) {
            assertEquals(screen.getClass().getSimpleName(), "Admob banner standin-admob-banner", banner(screen));
        }
    }

    /**
     * Calls moreApps seven times from a zeroed counter; by the expected list an ad shows only on
     * odd calls, rotating Admob, Facebook, Startapp and wrapping to Admob on call 7.
     */
    @Test
    public void interstitialsRotateThroughTheConfiguredNetworksOnTheCallsTheCounterSelects() throws Exception {
        fetchedApp();
        // The counter is static, so it is zeroed to start the count from a known value.
        InterstitialLoaderActivity_ObraRio.interads_count = 0;
        StartActivity_ObraRio start = Robolectric.setupActivity(StartActivity_ObraRio.class);

        List<String> shown = new ArrayList<>();
        for (int call = 1; call <= 7; call++) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            start.moreApps(null);
            // A call that shows no ad leaves the same dialog object as latest, recorded as "-";
            // comparing identity tells a new dialog from the old one even when their messages
            // match.
            shown.add(ShadowAlertDialog.getLatestAlertDialog() == before ? "-" : latestAd());
        }
        assertEquals(Arrays.asList("Admob interstitial", "-", "Facebook interstitial", "-", "Startapp interstitial", "-", "Admob interstitial"), shown);
    }

    /**
     * Checks that tapping the second promoted app opens its store link, Rate opens this app's own
     * store page, More apps shows an ad and starts nothing on the counter's first call, and
     * showMain starts the main screen.
     */
    @Test
    public void theStartScreensAppsStartRateAndMoreAppsDoWhatTheySay() throws Exception {
        fetchedApp();
        InterstitialLoaderActivity_ObraRio.interads_count = 0;
        StartActivity_ObraRio start = Robolectric.setupActivity(StartActivity_ObraRio.class);
        GridView apps = start.findViewById(R.id.crossPromotionGridView);
        // The config lists two apps; the grid fills after creation, so it is polled until both
        // children exist.
        waitFor(() -> apps.getChildCount() == 2);

        apps.performItemClick(apps.getChildAt(1), 1, 0);
        Intent app = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.second", app.getDataString());

        ArrayList<View> found = new ArrayList<>();
        // The buttons are found by their visible text, so changing a label breaks this lookup.
        start.getWindow().getDecorView().findViewsWithText(found, "Rate", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.obrario.movies.reviews", shadowOf(start).getNextStartedActivity().getDataString());

        found.clear();
        start.getWindow().getDecorView().findViewsWithText(found, "More apps", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals("Admob interstitial", latestAd());
        // Null because on a zeroed counter More apps only shows the interstitial.
        assertEquals(null, shadowOf(start).getNextStartedActivity());

        start.showMain(null);
        assertEquals(MainActivity_ObraRio.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With no billing service, the upgrade dialog shows no price and confirming reports billing
     * unavailable without setting ads_removed; onProductPurchased with the remove-ads product then
     * sets the flag, after which no screen shows a banner and showInter adds no dialog even at
     * count 0.
     */
    @Test
    public void upgradeReportsTheUnpaidPurchaseAndACompletedOneRemovesTheBanners() throws Exception {
        fetchedApp();
        MainActivity_ObraRio main = Robolectric.setupActivity(MainActivity_ObraRio.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_upgrade, 0);
        android.app.Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertEquals("Price not available", ((TextView) upgrade.findViewById(R.id.tv_price_ad_remove)).getText().toString());

        upgrade.findViewById(R.id.confirm_exit).performClick();
        assertEquals("Billing is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("ads_removed", false));

        // The purchase callback is called directly with null details to reach the
        // completed-purchase path.
        main.onProductPurchased(MainActivity_ObraRio.MR_REMOVEADS, null);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("ads_removed", false));
        // Screens opened after the flag is set must show neither an added ad view nor the Startapp
        // banner.
        for (Object[] screen : SCREENS) {
            Activity opened = open(screen);
            assertEquals(opened.getClass().getSimpleName(), null, banner(opened));
        }
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ListActivityMovies_ObraRio list = (ListActivityMovies_ObraRio) open(SCREENS[1]);
        InterstitialLoaderActivity_ObraRio.interads_count = 0;
        list.showInter(null);
        // The latest dialog is still the one from before, so no interstitial appeared.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Reads assets/config.json directly, without waiting for the fetch, and checks the banner
     * network, the interstitial list, one id and the two promoted apps.
     */
    @Test
    public void theBundledConfigIsReadFromTheAssets() {
        Config_ObraRio config = ((MovieReviewApp_ObraRio) RuntimeEnvironment.getApplication()).loadJSONFromAsset();
        assertEquals("Admob", config.getBanner_UsedAds());
        assertEquals("Admob,Facebook,Startapp", config.getInterstital_UsedAds());
        assertEquals("YOUR_FACEBOOK_INTERSTITIAL_ID", config.getFb_InterId());
        assertTrue(config.getCrossPromote().ShowCrossPromote);
        assertEquals(2, config.getCrossPromote().AppDetail.size());
        // Only checks that the first app's icon field was filled.
        assertNotSame(null, config.getCrossPromote().AppDetail.get(0).app_icon);
    }
}
