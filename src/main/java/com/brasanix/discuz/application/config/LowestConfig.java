/*
 * Callback that receives a share's platform type and whether it succeeded.
 */
package com.brasanix.discuz.application.config;

/**
 * Handed in by whoever shows the web page that asked for a share.
 */
public interface LowestConfig {

    void onJsShareResult(int platType, boolean isSucc);
}
