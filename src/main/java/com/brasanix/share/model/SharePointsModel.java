/*
 * Mutable holder whose url GetSharePointTask requests.
 */
package com.brasanix.share.model;

/**
 * The forum's request that grants points for a share.
 */
public class SharePointsModel {

    public String url;
}
