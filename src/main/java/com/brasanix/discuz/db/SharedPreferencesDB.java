/*
 * Lazily created singleton over the private SharedPreferences file "discuz". It holds the consent
 * flag, which setDiloagShow writes and isShow reads; the flag is false until first written.
 */
package com.brasanix.discuz.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app keeps between starts.
 */
public class SharedPreferencesDB {

    private static SharedPreferencesDB instance;

    private final SharedPreferences preferences;

    private SharedPreferencesDB(Context context) {
        // Taking the application context keeps the singleton from holding on to the Activity that
        // was passed in.
        preferences = context.getApplicationContext().getSharedPreferences("discuz", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesDB getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesDB(context);
        }
        return instance;
    }

    /** Whether the user has agreed to the consent overlay. */
    public boolean isShow() {
        return preferences.getBoolean("dialog_show", false);
    }

    public void setDiloagShow(boolean show) {
        // commit writes synchronously, so the flag is stored before the call returns.
        preferences.edit().putBoolean("dialog_show", show).commit();
    }
}
