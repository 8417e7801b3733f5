/*
 * Defers a pay result so that handlePayResult runs when the handler runs this task.
 */
package com.eldabex.pay;

class PayResultRunnable implements Runnable{
    PayResultRunnable(PayCore core,int code){
        payCore = core;
        statusCode = code;
    }
    
    final PayCore payCore;
    final int statusCode;
    
    @Override
    public void run() {
        payCore.handlePayResult(statusCode);
    }
}
