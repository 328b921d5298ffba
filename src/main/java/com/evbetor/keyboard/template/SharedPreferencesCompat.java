package com.evbetor.keyboard.template;

import android.content.SharedPreferences;

/**
 * Saves preference edits for the settings screens.
 */
public class SharedPreferencesCompat {

    /**
     * Applies the editor's changes; the write to disk happens in the background.
     */
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
