package com.custom.keyboard;

import android.app.Application;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Android's input-method settings, set as a user sets them. */
final class Host {

    static final InputMethodInfo KEYBOARD =
            new InputMethodInfo("com.custom.keyboard", "com.custom.keyboard.Keyboard", "Custom Keyboard", null);
    static final InputMethodInfo OTHER =
            new InputMethodInfo("com.other.ime", "com.other.ime.Ime", "Other", null);

    /** Enables the given input methods and makes the first of them the default one. */
    static void enable(InputMethodInfo... enabled) {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow's list is what the app reads as the enabled input methods.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Arrays.asList(enabled));
        // The first id given becomes the default; with none given the setting is cleared to null,
        // so no keyboard is the default.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                enabled.length > 0 ? enabled[0].getId() : null);
    }
}
