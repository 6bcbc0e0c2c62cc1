/*
 * Lazily created, synchronized singleton holding one OnPlarformAuthorizationCodeResultListener,
 * through which a platform login result is handed on as a PlatformLoginInfoModel. Setting a
 * listener replaces the old one and setting null clears it, so the getter can return null and
 * callers must check before invoking it.
 */
package com.brasanix.discuz.module.person.delegate;

import com.brasanix.share.model.PlatformLoginInfoModel;

public class PlatformAuthorizationCodeResultListener {

    private static PlatformAuthorizationCodeResultListener instance;

    private OnPlarformAuthorizationCodeResultListener onPlarformAuthorizationCodeResultListener;

    public static synchronized PlatformAuthorizationCodeResultListener getInstance() {
        if (instance == null) {
            instance = new PlatformAuthorizationCodeResultListener();
        }
        return instance;
    }

    public OnPlarformAuthorizationCodeResultListener getOnPlarformAuthorizationCodeResultListener() {
        return onPlarformAuthorizationCodeResultListener;
    }

    public void setOnPlarformAuthorizationCodeResultListener(OnPlarformAuthorizationCodeResultListener listener) {
        this.onPlarformAuthorizationCodeResultListener = listener;
    }

    public interface OnPlarformAuthorizationCodeResultListener {
        void onPlatformAuthorizationCodeResult(PlatformLoginInfoModel model);
    }
}
