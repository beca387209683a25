package com.custom.keyboard;

import android.content.SharedPreferences;

/**
 * Stores the changes that a settings screen put into its editor.
 */
public class SharedPreferencesCompat {

	public static void apply(SharedPreferences.Editor editor) {
		// apply returns at once; the write to disk finishes later.
		editor.apply();
	}

}
