/*
 * Pays the current order with the pay type registered under defaultPayType. If none exists, it
 * reports 8005 instead.
 */
package com.eldabex.pay;

import com.eldabex.pay.listener.ISFoxPayType;

class ThirdPayRunnable implements Runnable {
    ThirdPayRunnable(PayCore core) {
        payCore = core;
    }

    final PayCore payCore;

    @Override
    public void run() {
        ISFoxPayType payType = PayCore.registeredPayTypes.get(payCore.defaultPayType);
        // When pay info exists, the index resets to 0 and the real pay mode is passed, so in mode
        // 5 the 8005 result makes no callback.
        if(PayCore.coreData.getPayInfo() != null){
            PayCore.coreData.getPayInfo().setCurrentIndex(0);
            if(payType == null){
                payCore.notifyResult(8005, PayCore.coreData.getPayInfo().getPayMode());
                return ;
            }
        }else{
            if(payType == null){
                payCore.notifyResult(8005, -1);
                return ;
            }
        }
        payType.thirdPay(payCore.activity, PayCore.getCoreData().getOrderInfo(), payCore.payCallback);
    }
}
