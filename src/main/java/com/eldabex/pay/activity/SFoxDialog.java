/*
 * Keeps one static progress dialog. show opens it over an activity, and dimiss closes it and
 * clears the reference, so a repeated dimiss call does nothing.
 */
package com.eldabex.pay.activity;

import android.app.Activity;
import android.app.ProgressDialog;

public class SFoxDialog {

    private static ProgressDialog dialog;
    
    static void show(Activity activity) {
        dialog = ProgressDialog.show(activity, "", "支付中...", true);
    }
    
    public static void dimiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
