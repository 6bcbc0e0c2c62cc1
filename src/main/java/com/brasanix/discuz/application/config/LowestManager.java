/*
 * Lazily created, synchronized singleton holding at most one LowestConfig. setConfig replaces any
 * earlier config and null removes it, so callers must check getConfig for null.
 */
package com.brasanix.discuz.application.config;

public class LowestManager {

    private static LowestManager instance;

    private LowestConfig config;

    public static synchronized LowestManager getInstance() {
        if (instance == null) {
            instance = new LowestManager();
        }
        return instance;
    }

    /** Null until a web page that shares sets it. */
    public LowestConfig getConfig() {
        return config;
    }

    public void setConfig(LowestConfig config) {
        this.config = config;
    }
}
