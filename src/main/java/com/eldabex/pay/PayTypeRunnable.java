/*
 * Runnable that calls the given pay type's thirdPay with PayCore's activity, its shared order info
 * and its order callback, so that a pay can be posted to run later.
 */
package com.eldabex.pay;

import com.eldabex.pay.listener.ISFoxPayType;

class PayTypeRunnable implements Runnable {
    PayTypeRunnable(PayCore core, ISFoxPayType type) {
        payCore = core;
        payType = type;
    }

    final PayCore payCore;
    final ISFoxPayType payType;

    @Override
    public void run() {
        payType.thirdPay(payCore.activity, PayCore.getCoreData().getOrderInfo(), payCore.orderCallback);
    }
}
