/*
 * Immutable pair of registration and privacy-policy URLs, built once in DiscuzApplication.onCreate
 * from string resources.
 */
package com.brasanix.discuz.model;

public class SettingModel {

    private final String registrationUrl;

    private final String privacyUrl;

    public SettingModel(String registrationUrl, String privacyUrl) {
        this.registrationUrl = registrationUrl;
        this.privacyUrl = privacyUrl;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
