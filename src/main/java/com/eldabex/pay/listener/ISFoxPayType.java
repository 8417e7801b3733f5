/*
 * Contract for one pay channel: it carries its type string, is initialized and torn down, and
 * thirdPay pays an order and reports a status code. In the tests, 0 means paid.
 */
package com.eldabex.pay.listener;

import android.content.Context;

import com.eldabex.pay.item.SFoxOrderInfo;
import com.eldabex.pay.platform.listener.SFoxCallbackListener;

public interface ISFoxPayType {
    
    void setPayType(String payType);
    
    String getPayType();
    
    void initPay(Context context, Object params, int code);
    
    void thirdPay(Context context, SFoxOrderInfo orderInfo, SFoxCallbackListener<SFoxOrderInfo> listener);
    
    void detory(Context context);
}
