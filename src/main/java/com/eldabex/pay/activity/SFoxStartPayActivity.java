/*
 * Pays through one channel of the current PayInfo. The index extra picks the channel, the
 * channel's type selects a registered pay type, and the result goes to PayCore.finishPay. Before
 * paying, the activity registers itself with SFoxApp and shows the progress dialog, which gives
 * later code an activity to finish and a dialog to close.
 */
package com.eldabex.pay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.eldabex.pay.PayCore;
import com.eldabex.pay.app.SFoxApp;
import com.eldabex.pay.item.SFoxChannelInfo;
import com.eldabex.pay.item.SFoxOrderInfo;
import com.eldabex.pay.listener.ISFoxPayType;
import com.eldabex.pay.platform.listener.SFoxCallbackListener;

public class SFoxStartPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SFoxApp.getInstance().addActivity(this);
        SFoxDialog.show(this);
        // Without an index extra this uses the first channel. An index past the end of the list
        // throws.
        int index = getIntent().getIntExtra("index", 0);
        SFoxChannelInfo channel = PayCore.getCoreData().getPayInfo().getChannels().get(index);
        ISFoxPayType payType = PayCore.getInstance().getPayType(channel.getChannelType());
        // A channel type with no registered pay type ends the pay with 8005, and no pay type is
        // called.
        if (payType == null) {
            PayCore.getInstance().finishPay(8005);
            return;
        }
        payType.thirdPay(this, PayCore.getCoreData().getOrderInfo(), new SFoxCallbackListener<SFoxOrderInfo>() {
            @Override
            public void callback(int statusCode, SFoxOrderInfo data) {
                PayCore.getInstance().finishPay(statusCode);
            }
        });
    }
}
