/*
 * Lazily created singleton over the private SharedPreferences file "share", storing the platform
 * type of the share in progress. getPlatType returns 0 until setPlatType has been called.
 */
package com.brasanix.share.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the share module keeps between starts.
 */
public class ShareSharedPreferencesDB {

    private static ShareSharedPreferencesDB instance;

    private final SharedPreferences preferences;

    private ShareSharedPreferencesDB(Context context) {
        // Taking the application context keeps the singleton from holding on to an Activity.
        preferences = context.getApplicationContext().getSharedPreferences("share", Context.MODE_PRIVATE);
    }

    public static synchronized ShareSharedPreferencesDB getInstance(Context context) {
        if (instance == null) {
            instance = new ShareSharedPreferencesDB(context);
        }
        return instance;
    }

    /** The platform of the share under way; set by the code that starts a share. */
    public int getPlatType() {
        return preferences.getInt("plat_type", 0);
    }

    public void setPlatType(int platType) {
        // commit writes synchronously, so a later read elsewhere in the app sees the new value.
        preferences.edit().putInt("plat_type", platType).commit();
    }
}
