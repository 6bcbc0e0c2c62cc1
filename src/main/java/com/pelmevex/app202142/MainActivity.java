/*
 * Sets a freshly built HomeDialogView as the activity's whole content; the tests treat that view
 * as the consent overlay.
 */
package com.pelmevex.app202142;

import android.app.Activity;
import android.os.Bundle;

import com.brasanix.widget.tencentMarketDialog.HomeDialogView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new HomeDialogView(this));
    }
}
