/*
 * Checks the onboarding screen, whose three step images show whether this keyboard is enabled,
 * whether it is the default, and whether the customize step is open. Host.enable sets the enabled
 * list and default before each activity is built; the tests then change them and resume or refocus
 * the activity to see that it reads the settings again. It also checks the intro dialog shown when
 * the keyboard is not enabled, and the tutorial dialog.
 */
package com.custom.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Compares the resource each step image was created from with the expected ones, in the order
     * enable, default, customize.
     */
    private static void assertImages(Activity main, int enable, int defaultKb, int customize) {
        assertEquals(enable, image(main, R.id.enable_kb_image));
        assertEquals(defaultKb, image(main, R.id.default_kb_image));
        assertEquals(customize, image(main, R.id.customize_kb_image));
    }

    /**
     * Works only for an image set from a resource id, which the drawable's shadow reports back.
     */
    private static int image(Activity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void notEnabledShowsIntroAndOpensOnlyTheEnableRow() {
        // No input method enabled, and so no default either.
        Host.enable();
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.notification_caption), text(dialog, R.id.dialog_text_caption));
        // Expected as the keyboard's name directly followed by the warning string, with nothing
        // between them.
        assertEquals(main.getString(R.string.english_ime_name) + main.getString(R.string.notification_warning),
                text(dialog, R.id.dialog_text));
        // Only the first step is open (normal_click); later steps show no_press and their rows do
        // not take clicks.
        assertImages(main, R.drawable.dugme_normal_click, R.drawable.dugme_no_press, R.drawable.dugme_no_press);
        assertTrue(main.findViewById(R.id.enable_kb_layout).isClickable());
        assertFalse(main.findViewById(R.id.default_kb_layout).isClickable());

        dialog.findViewById(R.id.dialog_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void enableRowOpensInputSettingsAndReturnChecksAgain() {
        Host.enable();
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();

        main.findViewById(R.id.enable_kb_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started.intent.getAction());
        // The request code Main is expected to use for the return from input settings.
        assertEquals(2000, started.requestCode);

        // The settings change while Main is away; after the cancelled result and the resume, the
        // enable step turns ok, the default step opens, and Main stays open.
        Host.enable(Host.OTHER, Host.KEYBOARD);
        controller.pause();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertImages(main, R.drawable.dugme_ok, R.drawable.dugme_normal_click, R.drawable.dugme_no_press);
        assertFalse(main.isFinishing());
    }

    @Test
    public void defaultRowChecksAgainWhenFocusHasComeBackTwice() {
        Host.enable(Host.OTHER, Host.KEYBOARD);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The keyboard is already enabled, so no intro dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        main.findViewById(R.id.default_kb_layout).performClick();
        Host.enable(Host.KEYBOARD, Host.OTHER);
        // Losing focus after the default row is tapped must not re-check; only the focus gain that
        // follows makes the default step ok and opens customize.
        main.onWindowFocusChanged(false);
        assertImages(main, R.drawable.dugme_ok, R.drawable.dugme_normal_click, R.drawable.dugme_no_press);
        main.onWindowFocusChanged(true);
        assertImages(main, R.drawable.dugme_ok, R.drawable.dugme_ok, R.drawable.dugme_normal_click);

        main.findViewById(R.id.customize_kb_layout).performClick();
        assertEquals(MainSettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void instructionsRowShowsTheTutorial() {
        Host.enable(Host.KEYBOARD);
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        main.findViewById(R.id.instructions_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String name = main.getString(R.string.english_ime_name);
        assertEquals(main.getString(R.string.tutorial_caption), text(dialog, R.id.dialog_text_caption));
        // Three tutorial pieces with the keyboard name inserted between each pair.
        assertEquals(main.getString(R.string.tutorial_text_1) + name + main.getString(R.string.tutorial_text_2)
                + name + main.getString(R.string.tutorial_text_3), text(dialog, R.id.dialog_text));
        dialog.findViewById(R.id.dialog_button).performClick();
        assertFalse(dialog.isShowing());
    }
}
