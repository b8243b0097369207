/*
 * Reads and writes single typed values in one app-private preferences file opened at construction.
 * Getters pass a fixed default to the underlying store. Each setter opens its own editor, puts one
 * key and calls apply(), which updates the in-memory values at once and writes to disk in the
 * background.
 */
package app.jaldario;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed wrapper over the private "jaldario" preferences file. Missing keys read as 1.0F, 1, 0L,
 * false or "", so a stored 1 cannot be told from an absent int.
 */
public final class ClockPrefs {
    /**
     * Initialized before the constructor body runs, so the constructor can already use it as the
     * file name.
     */
    public final String prefsFileName = "jaldario";
    public final SharedPreferences prefs;

    public final float getFloat(String key) {
        return this.prefs.getFloat(key, 1.0F);
    }

    public final int getInt(String key) {
        return this.prefs.getInt(key, 1);
    }

    /**
     * Returns a Long autoboxed from the primitive result, so it is never null.
     */
    public final Long getLong(String key) {
        return this.prefs.getLong(key, 0L);
    }

    public final boolean getBoolean(String key) {
        return this.prefs.getBoolean(key, false);
    }

    public final String getString(String key) {
        return this.prefs.getString(key, "");
    }

    public final void setFloat(String key, float value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public final void setInt(String key, int value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public final void setLong(String key, long value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public final void setString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public final void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Android hands back the same cached preferences object for the same file name within a
     * process, so separate ClockPrefs instances see each other's writes.
     */
    public ClockPrefs(Context context) {
        this.prefs = context.getSharedPreferences(this.prefsFileName, Context.MODE_PRIVATE);
    }
}
