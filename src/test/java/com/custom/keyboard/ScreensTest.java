/*
 * Runs the checks that hold for every screen: the ad banner container hides once its ad loads
 * fail, back finishes a screen when no exit ad is loaded, and settings screens close at once when
 * another keyboard is the default. Ad loads here report failure through tasks posted on the main
 * looper, so the tests idle the looper before checking anything that follows a failure.
 */
package com.custom.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every screen does alike. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The four settings screens; Main is left out because MainTest expects it to stay open while
     * another keyboard is the default.
     */
    private static final List<Class<? extends Activity>> SETTINGS = Arrays.asList(MainSettingsActivity.class,
            ThemeSelectionActivity.class, LanguageSelectionActivity.class, StringsForNumbersActivity.class);
    private static final List<Class<? extends Activity>> ALL = Arrays.asList(Main.class, MainSettingsActivity.class,
            ThemeSelectionActivity.class, LanguageSelectionActivity.class, StringsForNumbersActivity.class);

    @Test
    public void bannerContainerIsHiddenWhenBothNetworksFail() {
        Host.enable(Host.KEYBOARD);
        for (Class<? extends Activity> screen : ALL) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ViewGroup banner = activity.findViewById(R.id.adsdkContent);
            // Two banner views are present before any load has finished.
            assertEquals(screen.getName(), 2, banner.getChildCount());
            // Runs the posted load failures; only after both have failed should the container be
            // GONE.
            shadowOf(activity.getMainLooper()).idle();
            assertEquals(screen.getName(), View.GONE, banner.getVisibility());
        }
    }

    @Test
    public void backFinishesEveryScreenWhenNoExitAdIsLoaded() {
        Host.enable(Host.KEYBOARD);
        for (Class<? extends Activity> screen : ALL) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Idles first so every pending ad load has reported its failure before back is
            // pressed.
            shadowOf(activity.getMainLooper()).idle();
            assertFalse(screen.getName(), activity.isFinishing());
            activity.onBackPressed();
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }

    @Test
    public void settingsScreensCloseOnResumeWhenAnotherKeyboardIsDefault() {
        // This keyboard is enabled but OTHER is the default, so the resume inside setup should
        // finish each settings screen.
        Host.enable(Host.OTHER, Host.KEYBOARD);
        for (Class<? extends Activity> screen : SETTINGS) {
            assertTrue(screen.getName(), Robolectric.buildActivity(screen).setup().get().isFinishing());
        }
    }
}
