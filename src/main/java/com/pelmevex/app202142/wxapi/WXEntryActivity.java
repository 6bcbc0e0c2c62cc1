/*
 * Handles callbacks from the WeChat SDK for both sharing and login authorization. Each intent,
 * whether at creation or re-delivered, goes first to the SDK, which reports share results through
 * onResp. It is then parsed as an auth response by handleIntent. Only an auth response with state
 * wechat_login and an OK code keeps the activity open. A background task exchanges its code for
 * user info, then the shared login model is marked valid and passed to the registered
 * authorization listener. Every other path finishes the activity.
 */
package com.pelmevex.app202142.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.brasanix.discuz.activity.constant.FinalConstant;
import com.brasanix.discuz.application.config.LowestManager;
import com.brasanix.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.brasanix.share.action.GetSharePointTask;
import com.brasanix.share.db.ShareSharedPreferencesDB;
import com.brasanix.share.helper.PlatformLoginHelper;
import com.brasanix.share.helper.ShareWeChatHelper;
import com.brasanix.share.model.PlatformLoginInfoModel;
import com.brasanix.utils.DZProgressDialogUtils;
import com.brasanix.utils.DZResource;
import com.brasanix.utils.DZToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, FinalConstant {
	private Activity activity;
	private IWXAPI mWxApi;
	private ShareSharedPreferencesDB db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// requestWindowFeature has to run before any content is set, and this activity sets no
		// content view.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		db = ShareSharedPreferencesDB.getInstance(this);
		String appId = DZResource.getInstance(activity).getString("mc_wechat_appid");
		// The SDK client is created and registered with the app id from mc_wechat_appid, the same
		// id later sent when the code is exchanged.
		mWxApi = WXAPIFactory.createWXAPI(this, appId, false);
		mWxApi.registerApp(appId);
		mWxApi.handleIntent(getIntent(), this);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery.
		setIntent(intent);
		mWxApi.handleIntent(intent, this);
		handleIntent(intent);
	}

	@SuppressLint("ShowToast")
	private void handleIntent(Intent intent){
		if (intent != null && intent.getExtras() != null) {
			SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
			if (resp != null) {
				// Any parsed state other than wechat_login closes the activity at once.
				if (!"wechat_login".equals(resp.state)) {
					finish();
					return ;
				}
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					// Passes the application context and the one-time code to the exchange task,
					// run on the shared thread pool instead of the serial executor.
					RequstWeChatInfoTask task = new RequstWeChatInfoTask(activity.getApplicationContext(), resp.code);
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					// Any non-OK error code, such as a user cancel, shows the named authorization
					// error toast and closes the activity.
					DZToastUtils.toastByResName(getApplicationContext(), "mc_forum_user_wechat_authorization_error");
					finish();
				}
			}else{
				finish();
			}
		}else{
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Success means a non-null response with ERR_OK, and any other code counts as failure.
		boolean isSucc=false;
		if (baseResp != null && baseResp.errCode==BaseResp.ErrCode.ERR_OK) {
			isSucc=true;
		}
		if (LowestManager.getInstance().getConfig() != null) {
			// Reports the result with the platform type stored in the share preferences.
			LowestManager.getInstance().getConfig().onJsShareResult(db.getPlatType(), isSucc);
		}
		// Share points are requested only on success and only when a share flow has left a model
		// in ShareWeChatHelper.
		if (isSucc&&ShareWeChatHelper.sharePointsModel!=null) {
			GetSharePointTask task=new GetSharePointTask(ShareWeChatHelper.sharePointsModel);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

    /**
     * Exchanges the authorization code for platform login info off the main thread while a
     * progress dialog tied to this task is shown.
     */
    private class RequstWeChatInfoTask extends AsyncTask<Void, Void, PlatformLoginInfoModel> {
    	private String code;
    	private DZResource resource;
    	private Context context;

    	public RequstWeChatInfoTask(Context context,String code) {
    		this.code = code;
    		resource = DZResource.getInstance(context);
    		this.context = context;
		}

    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		DZProgressDialogUtils.showProgressDialog(context, "mc_forum_user_wechat_authorization", this);
    	}

    	@Override
    	protected PlatformLoginInfoModel doInBackground(Void... params) {
    		// Sends the code with the app id and app secret from resources. A null or openid-less
    		// result is treated as failure in onPostExecute.
    		return PlatformLoginHelper.getInstance().requestWeChatInfo(context,
					code, resource.getString("mc_wechat_appid"), resource.getString("mc_wechat_appsecret"));
    	}

    	@Override
    	protected void onPostExecute(PlatformLoginInfoModel result) {
    		super.onPostExecute(result);
    		DZProgressDialogUtils.hideProgressDialog();
    		if (result != null &&
					!TextUtils.isEmpty(result.getOpenid())) {
    			// The Handler is created in onPostExecute on the main thread, so the runnable runs
    			// there one second later.
    			new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Works on the helper's shared loginInfoModel rather than the returned
						// result, marking it validated with action login before it goes to the
						// listener.
						PlatformLoginHelper.getInstance().loginInfoModel.setValidation(true);
						PlatformLoginHelper.getInstance().loginInfoModel.setAction("login");
		    			PlatformAuthorizationCodeResultListener.OnPlarformAuthorizationCodeResultListener listener = PlatformAuthorizationCodeResultListener
								.getInstance().getOnPlarformAuthorizationCodeResultListener();
		    			if (listener != null) {
		    				listener.onPlatformAuthorizationCodeResult(PlatformLoginHelper.getInstance().loginInfoModel);
		    			}
		    			WXEntryActivity.this.finish();
					}
				}, 1000);
			} else {
				DZToastUtils.toast(context, resource.getString("mc_forum_other_platform_wechat_login_fail"));
				WXEntryActivity.this.finish();
			}
    	}
    }

}
