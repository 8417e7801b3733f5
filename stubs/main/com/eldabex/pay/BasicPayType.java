package com.eldabex.pay;

import android.content.Context;
import android.util.Log;

import com.eldabex.pay.item.SFoxOrderInfo;
import com.eldabex.pay.listener.ISFoxPayType;
import com.eldabex.pay.platform.listener.SFoxCallbackListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the SFox carrier billing channels ("55", "56"; ChannelPayType "60"):
 * no carrier here, so a pay answers unpaid (1001) unless a test's own call puts the
 * pay type into {@link #paidTypes}. Each call is written to logcat.
 */
public class BasicPayType implements ISFoxPayType {

    public static final Set<String> paidTypes = new HashSet<String>();
    
    private String payType;
    
    public void setPayType(String payType) {
        this.payType = payType;
    }
    
    public String getPayType() {
        return payType;
    }
    
    public void initPay(Context context, Object params, int code) {
        Log.d("BasicPayType", "initPay " + payType);
    }
    
    public void thirdPay(Context context, SFoxOrderInfo orderInfo, SFoxCallbackListener<SFoxOrderInfo> listener) {
        boolean paid = paidTypes.contains(payType);
        Log.d("BasicPayType", "thirdPay " + payType + " price=" + orderInfo.getPrice() + (paid ? " paid" : " unpaid"));
        listener.callback(paid ? 0 : 1001, orderInfo);
    }
    
    public void detory(Context context) {
        Log.d("BasicPayType", "detory " + payType);
    }
}
