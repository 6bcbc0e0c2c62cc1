/*
 * Exchanges a WeChat authorization code for the user's openid by calling the OAuth access_token
 * endpoint under weChatApi, a mutable static whose host can be redirected. The lazily created
 * singleton keeps the last successful result in loginInfoModel for other code to read. A failed
 * call returns null and leaves the earlier result in place.
 */
package com.brasanix.share.helper;

import android.content.Context;

import com.brasanix.share.model.PlatformLoginInfoModel;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class PlatformLoginHelper {

    /** WeChat's API address; runs and tests point it at the stand-in in stubs/. */
    public static String weChatApi = "https://api.weixin.qq.com";

    private static PlatformLoginHelper instance;

    public PlatformLoginInfoModel loginInfoModel;

    public static synchronized PlatformLoginHelper getInstance() {
        if (instance == null) {
            instance = new PlatformLoginHelper();
        }
        return instance;
    }

    /** Exchanges the code for the user's openid; null when WeChat refuses or can't be reached. */
    public PlatformLoginInfoModel requestWeChatInfo(Context context, String code, String appId, String appSecret) {
        // Each parameter is URL-encoded, so "a b" becomes "a+b". A null argument throws inside
        // encode and ends in the catch below.
        try (InputStream in = new URL(weChatApi + "/sns/oauth2/access_token?appid=" + URLEncoder.encode(appId, "UTF-8")
                + "&secret=" + URLEncoder.encode(appSecret, "UTF-8") + "&code=" + URLEncoder.encode(code, "UTF-8")
                + "&grant_type=authorization_code").openStream()) {
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // throws NoSuchElementException, which is caught below.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // An error reply such as {"errcode":40029,...} has no openid and yields null.
            if (!json.has("openid")) {
                return null;
            }
            loginInfoModel = new PlatformLoginInfoModel();
            loginInfoModel.setOpenid(json.getString("openid"));
            return loginInfoModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
