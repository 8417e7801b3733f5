/*
 * Contract for starting a pay of an order from a context, with the status code and the order
 * reported back through the listener.
 */
package com.eldabex.pay.listener;

import android.content.Context;

import com.eldabex.pay.item.SFoxOrderInfo;
import com.eldabex.pay.platform.listener.SFoxCallbackListener;

public interface ISFoxPayListener {
    
    void uniPay(Context context, SFoxOrderInfo orderInfo, SFoxCallbackListener<SFoxOrderInfo> listener);
}
