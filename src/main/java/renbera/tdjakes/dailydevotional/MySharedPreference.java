/*
 * Stores one string, the saved category order, under a single key in a private preferences file;
 * GiftTest shows it joined with ",,," as in "C,,,A,,,B".
 */
package renbera.tdjakes.dailydevotional;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the saved order of the gift categories in the app's SharedPreferences.
 */
public class MySharedPreference {
    private static final String PREFERENCE_NAME = "dailydevotional";
    private static final String KEY_POSITION = "position";
    private SharedPreferences sharedPreferences;

    public MySharedPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue until savePosition has run once.
     */
    public String getPosition(String defaultValue) {
        return sharedPreferences.getString(KEY_POSITION, defaultValue);
    }

    public void savePosition(String position) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getPosition already sees the new value.
        sharedPreferences.edit().putString(KEY_POSITION, position).apply();
    }
}
