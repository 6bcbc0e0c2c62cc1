/*
 * Mutable bean. PlatformLoginHelper fills only openid, so validation stays false and action stays
 * null until other code sets them.
 */
package com.brasanix.share.model;

/**
 * The user's identity from a third-party platform's login, and what the app does with it.
 */
public class PlatformLoginInfoModel {

    private String openid;

    private boolean validation;

    private String action;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public boolean isValidation() {
        return validation;
    }

    public void setValidation(boolean validation) {
        this.validation = validation;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
