/*
 * Callback for a finished network request. HttpRequest passes code 0 with the reply text, or -1
 * with null, together with the caller's request code.
 */
package com.eldabex.pay.platform.listener;

public interface ISFoxNetListen {
    
    void onRequestComplete(int code, int requestCode, Object result);
}
