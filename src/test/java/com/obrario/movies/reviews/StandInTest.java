package com.obrario.movies.reviews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obrario.movies.reviews.crosspromote.NotifyHelper_ObraRio;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.MovieDbStandIn;

/**
 * Base of the tests that run the app against the movie database and config stand-ins, which are
 * started before the app is created. Robolectric's Conscrypt is off: the stand-in serves TLS with
 * the JDK's own provider, which cannot start beside it.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class StandInTest {

    protected static MovieDbStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = MovieDbStandIn.start();
    }

    /**
     * Screens of earlier tests stop observing: this test's app fetches its own config.
     */
    @Before
    public void forgetEarlierScreens() {
        NotifyHelper_ObraRio.getInstance().deleteObservers();
    }

    /**
     * Runs the main looper, with the clock moving as on a phone, until the condition holds or
     * ten seconds pass.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Opens the screen with the intent's extras, as startActivity would.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }
}
