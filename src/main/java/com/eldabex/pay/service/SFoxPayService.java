/*
 * Runs one pay type's thirdPay without an activity. It acts only when started with the IsPay extra
 * "ispay": the pay_type extra selects a registered pay type, and the result goes to
 * PayCore.setPayResult with false as the second argument. PayCoreTest shows pay mode 5 taking this
 * path.
 */
package com.eldabex.pay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldabex.pay.PayCore;
import com.eldabex.pay.item.SFoxOrderInfo;
import com.eldabex.pay.listener.ISFoxPayType;
import com.eldabex.pay.platform.listener.SFoxCallbackListener;

public class SFoxPayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or any other IsPay value, does nothing.
        if (intent != null && "ispay".equals(intent.getStringExtra("IsPay"))) {
            ISFoxPayType payType = PayCore.getInstance().getPayType(intent.getStringExtra("pay_type"));
            // An unregistered pay_type reports 8005, and no pay type is called.
            if (payType == null) {
                PayCore.getInstance().setPayResult(8005, false);
            } else {
                payType.thirdPay(this, PayCore.getCoreData().getOrderInfo(), new SFoxCallbackListener<SFoxOrderInfo>() {
                    @Override
                    public void callback(int statusCode, SFoxOrderInfo data) {
                        PayCore.getInstance().setPayResult(statusCode, false);
                    }
                });
            }
        }
        // NOT_STICKY tells the system not to recreate the service with a null intent after it is
        // killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
