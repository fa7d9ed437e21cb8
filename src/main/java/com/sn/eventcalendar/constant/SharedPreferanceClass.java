/*
 * Reads and writes ints in one private preferences file named after the app.
 */
package com.sn.eventcalendar.constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, kept across starts.
 */
public class SharedPreferanceClass {
    private static final String PREFERENCES = "EventCalendar";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void setInt(Context context, String key, int value) {
        // apply writes to disk in the background, but a read right after it already returns the
        // new value.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }
}
