/*
 * Plain mutable holder read by ActivityDispatchHelper.dispatchActivity.
 */
package com.brasanix.discuz.model;

/**
 * Where a tap leads: skip says how, url says where.
 */
public class UriSkipModel {

    public String url;

    public String skip;
}
