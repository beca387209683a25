/*
 * Checks that the language screen ticks its boxes from the stored comma-separated list and, on
 * pause, writes the ticked languages back. The stored value is read through the default shared
 * preferences, and each write is triggered by pausing the screen.
 */
package com.custom.keyboard;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {

    /**
     * Box order is the order the stored list is expected to follow: index 0 is de and index 4 is
     * it.
     */
    private static final int[] BOXES = {R.id.lang_de, R.id.lang_en, R.id.lang_es, R.id.lang_fr, R.id.lang_it};

    /**
     * Sets each box from the matching flag, so ticked needs one entry per box; the pause
     * afterwards is what makes the screen store the ticks.
     */
    private static void tick(ActivityController<LanguageSelectionActivity> screen, boolean... ticked) {
        for (int i = 0; i < BOXES.length; i++) {
            ((CheckBox) screen.get().findViewById(BOXES[i])).setChecked(ticked[i]);
        }
        screen.pause();
    }

    @Test
    public void restoresTicksAndStoresThemInFixedOrder() {
        Host.enable(Host.KEYBOARD);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Stored out of order, it before de, to show that reading does not depend on position in
        // the list.
        prefs.edit().putString("selected_languages", "it,de,").commit();
        ActivityController<LanguageSelectionActivity> screen =
                Robolectric.buildActivity(LanguageSelectionActivity.class).setup();
        for (int i = 0; i < BOXES.length; i++) {
            // Only index 0 (de) and index 4 (it) should come up ticked.
            assertEquals("box " + i, i == 0 || i == 4, ((CheckBox) screen.get().findViewById(BOXES[i])).isChecked());
        }

        tick(screen, false, true, true, true, true);
        // The result follows box order, with a comma after each entry, even though it came first
        // in the stored value.
        assertEquals("en,es,fr,it,", prefs.getString("selected_languages", null));

        // A fresh screen with nothing ticked should remove the key altogether rather than store an
        // empty string.
        tick(Robolectric.buildActivity(LanguageSelectionActivity.class).setup(), false, false, false, false, false);
        assertFalse(prefs.contains("selected_languages"));
    }
}
