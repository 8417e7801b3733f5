/*
 * Handler bound to the main looper, so anything posted to it runs on the UI thread.
 */
package com.eldabex.pay;

import android.os.Handler;
import android.os.Looper;

class PayHandler extends Handler {

    PayHandler(PayCore core) {
        super(Looper.getMainLooper());
    }
}
