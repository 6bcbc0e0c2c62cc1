/*
 * Lazily created singleton: the first context given fixes the application context for good, and
 * later getInstance arguments are ignored. Layout and view ids are returned as resolved, while
 * strings and colors are loaded from their ids.
 */
package com.brasanix.utils;

import android.content.Context;

/**
 * Looks the app's resources up by name and type in the context's package.
 */
public class DZResource {

    private static DZResource instance;

    private final Context context;

    private DZResource(Context context) {
        // Storing the application context keeps the singleton from pinning an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DZResource getInstance(Context context) {
        if (instance == null) {
            instance = new DZResource(context);
        }
        return instance;
    }

    private int getId(String name, String type) {
        // getIdentifier returns 0 for an unknown name. getLayoutId and getViewId then give 0,
        // while getString and getColor throw Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public String getString(String name) {
        return context.getString(getId(name, "string"));
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getViewId(String name) {
        return getId(name, "id");
    }

    public int getColor(String name) {
        return context.getResources().getColor(getId(name, "color"));
    }
}
