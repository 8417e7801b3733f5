/*
 * One pay channel from the server reply. Its type string selects a registered pay type. In the
 * tests, fail_next 1 passes a failure on to the next channel, and 0 ends the pay.
 */
package com.eldabex.pay.item;

public class SFoxChannelInfo {

    private String channelType;
    private int fail_next;
    
    public String getChannelType() {
        return channelType;
    }
    
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
    
    public int getFail_next() {
        return fail_next;
    }
    
    public void setFail_next(int fail_next) {
        this.fail_next = fail_next;
    }
}
