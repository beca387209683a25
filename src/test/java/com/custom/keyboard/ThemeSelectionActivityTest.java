/*
 * Checks the theme screen: it ticks the box of the stored theme index. Tapping a row stores that
 * row's zero-based index as a string and sets currentTheme. The tap also ticks the row's box,
 * returns RESULT_OK and finishes the screen.
 */
package com.custom.keyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeSelectionActivityTest {

    /**
     * BOXES[i] belongs to row theme_(i+1), which stores index i.
     */
    private static final int[] BOXES = {R.id.checkbox_theme_1, R.id.checkbox_theme_2, R.id.checkbox_theme_3,
            R.id.checkbox_theme_4, R.id.checkbox_theme_5, R.id.checkbox_theme_6};

    @Test
    public void ticksTheStoredThemeAndStoresATappedOne() {
        Host.enable(Host.KEYBOARD);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The index is stored as a string; "2" should tick the third box.
        prefs.edit().putString(ThemeSelectionActivity.PREF_KEYBOARD_LAYOUT, "2").commit();
        ThemeSelectionActivity themes = Robolectric.buildActivity(ThemeSelectionActivity.class).setup().get();
        for (int i = 0; i < BOXES.length; i++) {
            assertEquals("box " + i, i == 2, ((CheckBox) themes.findViewById(BOXES[i])).isChecked());
        }

        themes.findViewById(R.id.theme_5).performClick();
        // theme_5 is the fifth row, so index 4 is stored.
        assertEquals("4", prefs.getString(ThemeSelectionActivity.PREF_KEYBOARD_LAYOUT, null));
        // MainSettingsActivityTest expects this OK result to focus the test field there.
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        assertTrue(themes.isFinishing());
    }

    @Test
    public void eachRowStoresItsOwnIndex() {
        Host.enable(Host.KEYBOARD);
        int[] rows = {R.id.theme_1, R.id.theme_2, R.id.theme_3, R.id.theme_4, R.id.theme_5, R.id.theme_6};
        for (int i = 0; i < rows.length; i++) {
            // A fresh screen for each row, since each tap finishes the screen it was made on.
            ThemeSelectionActivity themes = Robolectric.buildActivity(ThemeSelectionActivity.class).setup().get();
            themes.findViewById(rows[i]).performClick();
            assertEquals(i, ThemeSelectionActivity.currentTheme);
            assertTrue(((CheckBox) themes.findViewById(BOXES[i])).isChecked());
        }
    }
}
