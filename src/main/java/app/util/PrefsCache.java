/*
 * Thin wrappers over one SharedPreferences file named "sharedFileCache", opened in
 * MODE_MULTI_PROCESS by every accessor, so all keys written here share that file. A null context
 * makes getString return "" and getBoolean return false, ignoring the caller's default, and makes
 * writes and removal do nothing.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsCache {

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("sharedFileCache", Context.MODE_MULTI_PROCESS);
        return preferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("sharedFileCache", Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }

        // Blank keys are skipped without writing, including whitespace-only ones, because
        // StringUtils2.isEmpty trims.
        if (StringUtils2.isEmpty(key) || context == null) {
            return;
        }

        String valueNoNull = value;
        // A null value is stored as "", so later getString calls see "" rather than their default.
        if (value == null) {
            valueNoNull = "";
        }

        SharedPreferences preferences = context.getSharedPreferences("sharedFileCache", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, valueNoNull);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getString in this process already sees the value.
        editor.apply();

    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("sharedFileCache", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("sharedFileCache", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

}
