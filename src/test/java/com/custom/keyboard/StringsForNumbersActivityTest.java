/*
 * Checks the screen that edits one string per digit from 0 to 9. It should load them from
 * num_string_0 through num_string_9 and write edits back on pause. Its save button should start
 * the main settings screen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.custom.keyboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StringsForNumbersActivityTest {

    /**
     * FIELDS[i] edits the string stored under num_string_ followed by i.
     */
    private static final int[] FIELDS = {R.id.number_0_text, R.id.number_1_text, R.id.number_2_text,
            R.id.number_3_text, R.id.number_4_text, R.id.number_5_text, R.id.number_6_text, R.id.number_7_text,
            R.id.number_8_text, R.id.number_9_text};

    @Test
    public void loadsStoresOnPauseAndSaveReturnsToSettings() {
        Host.enable(Host.KEYBOARD);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SharedPreferences.Editor stored = prefs.edit();
        for (int i = 0; i < FIELDS.length; i++) {
            stored.putString("num_string_" + i, "s" + i);
        }
        stored.commit();
        ActivityController<StringsForNumbersActivity> screen =
                Robolectric.buildActivity(StringsForNumbersActivity.class).setup();
        for (int i = 0; i < FIELDS.length; i++) {
            EditText field = screen.get().findViewById(FIELDS[i]);
            assertEquals("s" + i, field.getText().toString());
            // Field 3 is emptied to check that an empty string is stored as such, not skipped or
            // left at its old value.
            field.setText(i == 3 ? "" : "t" + i);
        }

        // Pausing, not the save button, is what stores the edits.
        screen.pause();
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(i == 3 ? "" : "t" + i, prefs.getString("num_string_" + i, null));
        }

        screen.resume();
        screen.get().findViewById(R.id.save_strings).performClick();
        Intent back = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(MainSettingsActivity.class.getName(), back.getComponent().getClassName());
        // Masking checks only that CLEAR_TOP is set, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
