/*
 * Robolectric tests of the start activity: one checks that each of its three labelled buttons
 * appears exactly once and is shown, and the other waits for the config fetched at launch, then
 * checks the banner id it stored on the application and the promoted apps it put in the grid.
 */
package com.obrario.movies.reviews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.obrario.movies.reviews.MovieReviewApp_ObraRio;
import com.obrario.movies.reviews.R;
import com.obrario.movies.reviews.StandInTest;
import com.obrario.movies.reviews.crosspromote.AppDetailItem_ObraRio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends StandInTest {

    @Test
    public void theAppStartsOnTheStartScreenWithItsButtons() {
        StartActivity_ObraRio activity = Robolectric.setupActivity(StartActivity_ObraRio.class);

        for (String label : new String[]{"Start", "Rate", "More apps"}) {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText matches text as a case-insensitive substring, so views that are
            // not buttons, or whose whole text differs from the label, are dropped before the
            // count is taken.
            found.removeIf(view -> !(view instanceof Button && ((Button) view).getText().toString().equals(label)));
            assertEquals(label, 1, found.size());
            assertTrue(label, found.get(0).isShown());
        }
    }

    @Test
    public void theConfigFetchedAtStartShowsThePromotedApps() throws Exception {
        final StartActivity_ObraRio activity = Robolectric.setupActivity(StartActivity_ObraRio.class);
        final GridView grid = activity.findViewById(R.id.crossPromotionGridView);

        // The grid is filled after the config arrives, not during setupActivity, so the test waits
        // until an adapter is set and two app cells exist before it checks the layout and the
        // items.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);

        assertTrue(activity.findViewById(R.id.crossPromotionLayout).isShown());
        assertEquals("standin-admob-banner", ((MovieReviewApp_ObraRio) activity.getApplication()).mConfigObraRio.getAdmob_BannerId());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.second",
                ((AppDetailItem_ObraRio) grid.getAdapter().getItem(1)).app_url);
    }
}
