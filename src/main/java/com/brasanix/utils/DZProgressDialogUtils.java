/*
 * Keeps at most one ProgressDialog in a static field. Showing a new one first dismisses the old
 * one, and cancelling the dialog cancels the AsyncTask that was passed with it.
 */
package com.brasanix.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

public class DZProgressDialogUtils {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String resName, final AsyncTask task) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(DZResource.getInstance(context).getString(resName));
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // cancel(true) also interrupts the task's thread if it is already running.
                task.cancel(true);
            }
        });
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a second hide call do nothing.
            progressDialog = null;
        }
    }
}
