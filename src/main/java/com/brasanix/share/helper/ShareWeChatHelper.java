/*
 * Holds one static SharePointsModel, null until assigned, shared across the whole process.
 */
package com.brasanix.share.helper;

import com.brasanix.share.model.SharePointsModel;

public class ShareWeChatHelper {

    /** The share-points request of the share under way; set by the code that starts a share. */
    public static SharePointsModel sharePointsModel;
}
