/*
 * Checks the main settings screen: its three toggles read and write boolean preferences, its rows
 * start the theme, language and number-string screens, and an OK result from the theme screen
 * focuses the test field and brings up the soft keyboard. The setup makes this keyboard the only
 * enabled and default input method, since ScreensTest expects a settings screen to close on resume
 * otherwise.
 */
package com.custom.keyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsActivityTest {

    /**
     * Default shared preferences of the test application, fetched again before each test.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Host.enable(Host.KEYBOARD);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void togglesAreRestoredAndStored() {
        // Only vibration is switched off beforehand; sound and popup are left unset.
        prefs.edit().putBoolean("vibrate_on", false).commit();
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        // The two arrays are parallel: the toggle at ids[i] is backed by keys[i].
        int[] ids = {R.id.vibration_onoff, R.id.sound_onoff, R.id.previewn_onoff};
        String[] keys = {"vibrate_on", "sound_on", "popup_on"};

        assertFalse(((ToggleButton) settings.findViewById(ids[0])).isChecked());
        for (int i = 0; i < ids.length; i++) {
            ToggleButton toggle = settings.findViewById(ids[i]);
            // Toggle 0 starts off and the rest on, and reading with a default of false still gives
            // true for the rest, so the screen is expected to have stored them.
            assertEquals(keys[i], i > 0, toggle.isChecked());
            assertEquals(keys[i], i > 0, prefs.getBoolean(keys[i], false));
            // One click flips both the button and the stored value, so afterwards only index 0
            // reads true.
            toggle.performClick();
            assertEquals(keys[i], i == 0, prefs.getBoolean(keys[i], false));
        }
    }

    @Test
    public void rowsStartTheirScreensAndAPickedThemeBringsUpTheKeyboard() {
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);

        settings.findViewById(R.id.theme_selection_layout).performClick();
        // Kept because the theme screen is started for a result, and its intent is used below to
        // deliver that result.
        ShadowActivity.IntentForResult theme = shadow.getNextStartedActivityForResult();
        assertEquals(ThemeSelectionActivity.class.getName(), theme.intent.getComponent().getClassName());
        settings.findViewById(R.id.language_selection_layout).performClick();
        assertEquals(LanguageSelectionActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.string_selection_layout).performClick();
        assertEquals(StringsForNumbersActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        InputMethodManager imm = settings.getSystemService(InputMethodManager.class);
        // A cancelled result must leave the test field unfocused; only RESULT_OK should focus it
        // and show the soft input.
        shadow.receiveResult(theme.intent, Activity.RESULT_CANCELED, null);
        assertFalse(settings.findViewById(R.id.test_edit_text).hasFocus());
        shadow.receiveResult(theme.intent, Activity.RESULT_OK, null);
        assertTrue(settings.findViewById(R.id.test_edit_text).hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void backArrowAndSetTheKeyboardLeave() {
        // Each id gets a freshly built activity, because the first click already finishes the
        // screen.
        for (int id : new int[] {R.id.main_settings_back, R.id.set_the_keyboard_button}) {
            MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
            settings.findViewById(id).performClick();
            assertTrue(settings.isFinishing());
        }
    }
}
