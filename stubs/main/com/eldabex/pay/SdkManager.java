package com.eldabex.pay;

import android.content.Context;
import android.util.Log;

/** Stand-in for the carrier billing channels' SDK manager: release is written to logcat. */
public class SdkManager {

    private static SdkManager instance = new SdkManager();
    
    public static SdkManager getInstance(Context context) {
        return instance;
    }
    
    public void release(Context context) {
        Log.d("SdkManager", "release");
    }
}
