/*
 * Runs on AsyncTask's worker thread and returns nothing, so callers learn neither the points
 * granted nor whether the request failed.
 */
package com.brasanix.share.action;

import android.os.AsyncTask;

import com.brasanix.share.model.SharePointsModel;

import java.io.IOException;
import java.net.URL;

/**
 * Asks the forum for the points of a share, in the background.
 */
public class GetSharePointTask extends AsyncTask<Void, Void, Void> {

    private SharePointsModel model;

    public GetSharePointTask(SharePointsModel model) {
        this.model = model;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Opening the stream sends the request. The body is never read, and an IOException
            // such as an unreachable host is only printed.
            new URL(model.url).openStream().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
