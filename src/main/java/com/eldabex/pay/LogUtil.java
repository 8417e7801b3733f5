/*
 * Writes debug messages to Android logcat under the given tag.
 */
package com.eldabex.pay;

import android.util.Log;

class LogUtil {

    static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
