/*
 * Groups string constants naming the kinds of skip a UriSkipModel carries.
 */
package com.brasanix.discuz.constant;

public interface UriConstant {

    interface ActionSkip {
        /** Opens the model's url in the browser. */
        String WEBURL = "weburl";
    }
}
