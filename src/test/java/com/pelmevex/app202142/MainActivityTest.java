/*
 * Robolectric test of the consent overlay that MainActivity shows. The overlay must start visible,
 * its intro must name the app, and its body must hold exactly two links, to the user agreement and
 * the privacy policy. Each link must be colored from a resource and open a browser on the matching
 * SettingModel URL. Confirming must hide the overlay, call the static agreement listener, and be
 * remembered.
 */
package com.pelmevex.app202142;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasanix.discuz.application.DiscuzApplication;
import com.brasanix.discuz.helper.AgreeProtorlUtils;
import com.brasanix.discuz.model.SettingModel;
import com.brasanix.utils.DZResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void consentOverlayLinksTheAgreementsUntilAgreed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DZResource resource = DZResource.getInstance(activity);
        View overlay = overlay(activity);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        TextView intro = activity.findViewById(resource.getViewId("tv_content1"));
        // Only the start is compared: the fixed greeting followed by the app_name resource.
        assertTrue(intro.getText().toString().startsWith("感谢您使用 " + resource.getString("app_name")));

        TextView content = activity.findViewById(resource.getViewId("tv_content"));
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        SettingModel settings = DiscuzApplication._instance.getSettingModel();
        // titles and urls follow the order in which getSpans returns the links, so the agreement
        // link must come before the privacy link.
        String[] titles = {"《用户协议》", "《隐私政策》"};
        String[] urls = {settings.getRegistrationUrl(), settings.getPrivacyUrl()};
        assertEquals(2, links.length);
        for (int i = 0; i < links.length; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            TextPaint paint = new TextPaint();
            links[i].updateDrawState(paint);
            // updateDrawState applies the link style to a fresh paint, so its color shows how the
            // link is drawn.
            assertEquals(resource.getColor("mc_forum_text8_normal_color"), paint.getColor());
            links[i].onClick(content);
            // Robolectric records started activities instead of launching them; this takes the
            // intent the click fired.
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(urls[i], browser.getDataString());
        }

        final boolean[] agreed = {false};
        // The listener is static, so it is cleared right after the click to keep it from leaking
        // into other tests.
        AgreeProtorlUtils.agreeProtorlBtnClickListener = () -> agreed[0] = true;
        activity.findViewById(resource.getViewId("tv_btn_confirm")).performClick();
        AgreeProtorlUtils.agreeProtorlBtnClickListener = null;
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(agreed[0]);
        // A fresh activity must also start with the overlay hidden, so the agreement has to
        // outlive the first activity.
        assertEquals(View.GONE, overlay(Robolectric.buildActivity(MainActivity.class).setup().get()).getVisibility());
    }

    private static View overlay(MainActivity activity) {
        // setContentView puts the HomeDialogView first in the content frame, so child 0 is the
        // overlay.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
