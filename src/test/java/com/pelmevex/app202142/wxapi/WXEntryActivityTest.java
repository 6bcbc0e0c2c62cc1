/*
 * Robolectric tests for WXEntryActivity, fed the intents that WeChat's SDK builds for login and
 * share responses. Before each test, weChatApi is pointed at a StubServer on a free loopback port.
 * That server answers the OAuth code exchange and counts share-points requests. The login test
 * covers a successful exchange, a denied authorization, a foreign state and a refused code. The
 * share test covers reports to LowestConfig and the points request.
 */
package com.pelmevex.app202142.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brasanix.discuz.application.config.LowestManager;
import com.brasanix.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.brasanix.share.db.ShareSharedPreferencesDB;
import com.brasanix.share.helper.PlatformLoginHelper;
import com.brasanix.share.helper.ShareWeChatHelper;
import com.brasanix.share.model.PlatformLoginInfoModel;
import com.brasanix.share.model.SharePointsModel;
import com.brasanix.utils.DZResource;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final DZResource resource = DZResource.getInstance(app);

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port. The stub is given the app's own secret, so the
        // exchange succeeds only with it.
        stub = new StubServer(0, resource.getString("mc_wechat_appsecret"));
        // weChatApi is static, so each test resets it to the port read back from the bound server.
        PlatformLoginHelper.weChatApi = "http://127.0.0.1:" + stub.server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, freeing the port between tests.
        stub.server.stop(0);
    }

    @Test
    public void weChatLogin() throws Exception {
        List<PlatformLoginInfoModel> received = new ArrayList<>();
        PlatformAuthorizationCodeResultListener.getInstance().setOnPlarformAuthorizationCodeResultListener(received::add);
        // errCode 0 is the SDK's success code, and the test expects "wechat_login" to be the state
        // that starts an exchange.
        WXEntryActivity activity = login(0, "abc", "wechat_login");
        // The exchange runs off the main thread, so the test waits for the activity to finish.
        await(activity::isFinishing);
        PlatformLoginInfoModel model = PlatformLoginHelper.getInstance().loginInfoModel;
        // The stub builds openid from the appid, a dash and the code, so app id X with code abc
        // gives X-abc.
        assertEquals(resource.getString("mc_wechat_appid") + "-abc", model.getOpenid());
        assertTrue(model.isValidation());
        assertEquals("login", model.getAction());
        // The listener must have received the very model the helper stored, and only once.
        assertEquals(Arrays.asList(model), received);

        // Clearing recorded dialogs lets getLatestDialog below see only what the next two logins
        // show.
        ShadowDialog.reset();
        // -4 is the SDK's authorization-denied code; the activity must finish at once and show the
        // error toast.
        assertTrue(login(-4, "abc", "wechat_login").isFinishing());
        assertEquals(resource.getString("mc_forum_user_wechat_authorization_error"), ShadowToast.getTextOfLatestToast());
        assertTrue(login(0, "abc", "other").isFinishing());
        // The count staying at 1 shows that the foreign-state login finished without a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // Neither started the exchange, whose progress dialog would show.
        assertNull(ShadowDialog.getLatestDialog());

        // An empty code makes the stub reply with an error and no openid, so the helper returns
        // null and the failure toast appears.
        WXEntryActivity refused = login(0, "", "wechat_login");
        await(refused::isFinishing);
        assertEquals(resource.getString("mc_forum_other_platform_wechat_login_fail"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatShareResult() throws Exception {
        // Plat type 3 should come back as the first number in each LowestConfig report.
        ShareSharedPreferencesDB.getInstance(app).setPlatType(3);
        ShareWeChatHelper.sharePointsModel = new SharePointsModel();
        ShareWeChatHelper.sharePointsModel.url = PlatformLoginHelper.weChatApi + "/sharepoints";
        List<String> results = new ArrayList<>();
        LowestManager.getInstance().setConfig((platType, isSucc) -> results.add(platType + " " + isSucc));
        // A share result must finish the activity at once, while the points request goes out in
        // the background.
        assertTrue(share(0).isFinishing());
        await(() -> stub.sharePoints.get() == 1);
        // -2 is the SDK's user-cancel code. It is reported as false and sends no points request.
        share(-2);
        assertEquals(Arrays.asList("3 true", "3 false"), results);

        // With no config set, a successful share must still send the points request.
        LowestManager.getInstance().setConfig(null);
        share(0);
        await(() -> stub.sharePoints.get() > 1);
        // One request for each success, none for the cancelled share.
        assertEquals(2, stub.sharePoints.get());
    }

    private WXEntryActivity login(int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).create().get();
    }

    /** Starts the activity with the intent that WeChat's SDK builds for a share response. */
    private WXEntryActivity share(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // MMessageActV2.send starts an activity in the target package, and Robolectric records its
        // intent, which is read back below.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", args.token);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }

    /** Runs the main looper a second at a time until done, for five seconds at most. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Each pass sleeps 50 ms of real time so the background thread and the stub can progress,
        // then advances the looper's clock so posted callbacks run.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // This final check fails the test if the condition never became true.
        assertTrue(done.call());
    }
}
