/*
 * Holds the activity that SFoxPlatform.init uses both as the context and as the source of the
 * package name.
 */
package com.eldabex.pay.platform;

import android.app.Activity;

public class SFoxAppInfo {

    private Activity activity;
    
    public Activity getActivity() {
        return activity;
    }
    
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
