/*
 * Passes each order callback to PayCore.handlePayResult, which decides whether to try the next
 * channel or report; the order object is not used.
 */
package com.eldabex.pay;

import com.eldabex.pay.item.SFoxOrderInfo;
import com.eldabex.pay.platform.listener.SFoxCallbackListener;

class OrderCallbackListener extends SFoxCallbackListener<SFoxOrderInfo>{

    OrderCallbackListener(PayCore core){
        payCore = core;
    }
    
    final PayCore payCore;
    
    public void handleResult(int status, SFoxOrderInfo obj) {
        payCore.handlePayResult(status);
    }
    
    @Override
    public void callback(int status, SFoxOrderInfo obj) {
        handleResult(status,obj);
    }
}
