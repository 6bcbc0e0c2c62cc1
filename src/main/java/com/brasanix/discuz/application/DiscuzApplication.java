/*
 * Process-wide Application that, on creation, publishes itself through the static _instance and
 * builds one SettingModel from the registration and privacy URL string resources, which it looks
 * up by name through DZResource. Both _instance and getSettingModel are null until onCreate has
 * run.
 */
package com.brasanix.discuz.application;

import android.app.Application;

import com.brasanix.discuz.model.SettingModel;
import com.brasanix.utils.DZResource;

public class DiscuzApplication extends Application {

    public static DiscuzApplication _instance;

    private SettingModel settingModel;

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        DZResource resource = DZResource.getInstance(this);
        settingModel = new SettingModel(resource.getString("mc_forum_registration_url"),
                resource.getString("mc_forum_privacy_url"));
    }

    public SettingModel getSettingModel() {
        return settingModel;
    }
}
