/*
 * Shows a one-time privacy consent panel inside a FrameLayout, built from a layout that DZResource
 * looks up by name. On construction it checks a SharedPreferencesDB flag and either inflates the
 * panel or hides itself with GONE. The panel's lower text has two clickable spans. They open the
 * registration and privacy URLs from the application's setting model as web pages through
 * ActivityDispatchHelper. Confirming stores the flag, hides the view and fires the shared
 * AgreeProtorlUtils callback, while cancelling ends the process.
 */
package com.brasanix.widget.tencentMarketDialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.discuz.application.DiscuzApplication;
import com.brasanix.discuz.constant.UriConstant;
import com.brasanix.discuz.db.SharedPreferencesDB;
import com.brasanix.discuz.helper.ActivityDispatchHelper;
import com.brasanix.discuz.helper.AgreeProtorlUtils;
import com.brasanix.discuz.model.UriSkipModel;
import com.brasanix.utils.DZResource;
import com.brasanix.utils.DZStringUtil;

public class HomeDialogView extends FrameLayout {

    /**
     * Context from the constructor, used for preferences, resource lookups and page dispatch,
     * including inside the two span classes.
     */
    private Context context;

    private TextView mTvContent;

    private TextView mTvBtnConfirm;

    /**
     * Resolves layout, view id, string and color resources by name, and is set in initiate before
     * any lookup uses it.
     */
    private DZResource mResource;

    private TextView tv_btn_cancel;

    private TextView tv_content1;


    public HomeDialogView(Context context) {
        super(context);
        this.context = context;
        initiate();
    }

    public HomeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initiate();
    }

    /**
     * Runs from both constructors, so the panel content exists, or the view is gone, as soon as
     * the view is created.
     */
    private void initiate() {
        mResource = DZResource.getInstance(getContext());
        SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
        // When isShow reports false the panel is built. Otherwise no child is added and onInitView
        // never runs, so the text and button fields stay null.
        if (sharedPreferencesDB.isShow()== false){
            // Inflating with a null root drops the layout's own root parameters, which is why
            // match-parent parameters are supplied explicitly when the view is added.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(mResource
                    .getLayoutId("view_home_dialog"),null);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(view, lp);

            onInitView(view);
        }else {
            setVisibility(View.GONE);
        }
    }

    private void onInitView(View view) {
        mTvContent = view.findViewById(mResource.getViewId("tv_content"));
        tv_content1 = view.findViewById(mResource.getViewId("tv_content1"));//正文
        String appName = DZResource.getInstance(context).getString("app_name");
        StringBuilder sb = new StringBuilder();
        // The intro sentence puts the app_name string between fixed text and ends with a newline
        // before the listed items.
        sb.append("感谢您使用 ").append(appName).append(" 客户端。我们非常重视您的个人信息和隐私保护，"
                + "当您开始使用本软件时，我们可能对您的部分个人信息进行收集、使用和共享。" +
                "包括：\n");
        tv_content1.setText(sb.toString());//正文
        mTvBtnConfirm = view.findViewById(mResource.getViewId("tv_btn_confirm"));
        tv_btn_cancel = view.findViewById(mResource.getViewId("tv_btn_cancel"));

        String contentStr = "如果您同意《用户协议》和《隐私政策》请点击\"同意\"并开始" +
                "使用我们的产品和服务，我们尽全力保护您的个人信息安全。";
        // The spans only react to taps because LinkMovementMethod is set on the same TextView on
        // the next line.
        mTvContent.setText(getClickableSpan(contentStr));
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());

        mTvBtnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records consent through setDiloagShow(true) before hiding. The AgreeProtorlUtils
                // callback is a static field and runs only if something has set it.
                SharedPreferencesDB.getInstance(context).setDiloagShow(true);
                setVisibility(View.GONE);
                if (AgreeProtorlUtils.agreeProtorlBtnClickListener != null){
                    AgreeProtorlUtils.agreeProtorlBtnClickListener.click();
                }
            }
        });
        tv_btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the whole process with status 0 rather than just closing the
                // panel.
                System.exit(0);
            }
        });
    }


    /**
     * Builds the consent text with two clickable ranges found by fixed offsets from its end, so
     * the offsets must be recounted whenever the text changes.
     */
    private SpannableString getClickableSpan(String registText) {
        OnClickListener registListener = new OnClickListener() {
            @Override
            public void onClick(View widget) {
                DiscuzApplication discuzApplication = DiscuzApplication._instance;
                // The tap does nothing when the application instance, its setting model or the
                // registration URL is missing or empty.
                if (null != discuzApplication && null != discuzApplication.getSettingModel()
                        && !DZStringUtil.isEmpty(discuzApplication.getSettingModel().getRegistrationUrl())) {
                    UriSkipModel model = new UriSkipModel();
                    String url = discuzApplication.getSettingModel().getRegistrationUrl();
                    if (!url.startsWith("http")){
                        url = "http://"+url;
                    }
                    model.url = url;
                    model.skip = UriConstant.ActionSkip.WEBURL;
                    ActivityDispatchHelper.dispatchActivity(context, model);
                }
            }
        };
        View.OnClickListener protectedListener = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                DiscuzApplication discuzApplication = DiscuzApplication._instance;
                // Uses the same guard and URL handling as the registration listener, but with the
                // privacy URL.
                if (null != discuzApplication
                        && null != discuzApplication.getSettingModel()
                        && !DZStringUtil.isEmpty(discuzApplication.getSettingModel().getPrivacyUrl())) {
                    UriSkipModel model = new UriSkipModel();
                    String url = discuzApplication.getSettingModel().getPrivacyUrl();
                    if (!url.startsWith("http")){
                        url = "http://"+url;
                    }
                    model.url = url;
                    model.skip = UriConstant.ActionSkip.WEBURL;
                    ActivityDispatchHelper.dispatchActivity(context, model);
                }
            }
        };
        SpannableString spanableInfo = new SpannableString(registText);
        try {
            // Offsets counted from the end select 《用户协议》 and 《隐私政策》
            int start = spanableInfo.length() - 50;
            int end = spanableInfo.length() - 44;
            spanableInfo.setSpan(new RegistClickable(registListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start1 = spanableInfo.length() - 43;
            int end1 = spanableInfo.length() - 37;
            spanableInfo.setSpan(new ProtectedClickable(protectedListener), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return spanableInfo;
    }

    /**
     * Span for the user agreement range, drawn in the named forum text color on white with no
     * underline, which forwards taps to its listener.
     */
    private class RegistClickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public RegistClickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(DZResource.getInstance(context).getColor("mc_forum_text8_normal_color"));
            ds.setUnderlineText(false);
            ds.bgColor = Color.WHITE;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onClick(view);
            }
        }
    }

    /**
     * Draws the same way as RegistClickable and forwards taps to the privacy listener.
     */
    private class ProtectedClickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public ProtectedClickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(DZResource.getInstance(context).getColor("mc_forum_text8_normal_color"));
            ds.setUnderlineText(false);
            ds.bgColor = Color.WHITE;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onClick(view);
            }
        }
    }

}
