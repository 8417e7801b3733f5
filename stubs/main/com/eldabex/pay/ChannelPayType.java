package com.eldabex.pay;

import android.content.Context;
import android.util.Log;

import com.eldabex.pay.item.SFoxChannelInfo;

/** Stand-in for the SFox "60" carrier channel: a BasicPayType that takes the server's channel info. */
public class ChannelPayType extends BasicPayType {

    public ChannelPayType(Context context) {
    }
    
    public void setChannelInfo(SFoxChannelInfo info, Context context) {
        Log.d("ChannelPayType", "setChannelInfo " + info.getChannelType() + " fail_next=" + info.getFail_next());
    }
}
