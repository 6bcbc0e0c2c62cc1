/*
 * Starts an ACTION_VIEW intent for the model's url only when its skip is "weburl"; any other skip,
 * including null, does nothing.
 */
package com.brasanix.discuz.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brasanix.discuz.constant.UriConstant;
import com.brasanix.discuz.model.UriSkipModel;

/**
 * Opens what a UriSkipModel points at.
 */
public class ActivityDispatchHelper {

    public static void dispatchActivity(Context context, UriSkipModel model) {
        if (UriConstant.ActionSkip.WEBURL.equals(model.skip)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.url)));
        }
    }
}
