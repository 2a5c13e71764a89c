/*
 * Reads and writes flags in the app's private "jh_sdk" preferences file; add writes a whole map in
 * one edit.
 */
package com.jh.game.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The SDK's own stored flags.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("jh_sdk", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /** Stores each entry: a Boolean as a boolean, anything else as its text. */
    public void add(Map<String, Object> map) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // A null value is not a Boolean, so it is stored as the text "null".
            if (entry.getValue() instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else {
                editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // apply updates memory at once and disk in the background, so a getBoolean right after
        // already sees the value.
        editor.apply();
    }
}
