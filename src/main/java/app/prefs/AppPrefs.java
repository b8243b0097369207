/*
 * Opens, in private mode, the preferences file named by the package name plus "_preferences"; for
 * example "a.b" gives "a.b_preferences".
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    public static AppPrefs instance;
    public SharedPreferences prefs;

    public AppPrefs(Context context) {
        String name = context.getPackageName() + "_preferences";
        prefs = context.getSharedPreferences(name , Context.MODE_PRIVATE);
    }
}
