/*
 * Holds the parsed pay-server answer: a status string, a pay mode and an ordered channel list.
 * ResponseParser fills these through package-level fields, and the class also keeps a mutable
 * index into the list.
 */
package com.eldabex.pay;

import com.eldabex.pay.item.SFoxChannelInfo;

import java.util.List;

public class PayInfo {

    String status;
    Integer payMode;
    List<SFoxChannelInfo> channels;
    private int currentIndex;
    
    public String getStatus() {
        return status;
    }
    
    public Integer getPayMode() {
        return payMode;
    }
    
    public List<SFoxChannelInfo> getChannels() {
        return channels;
    }
    
    public int getCurrentIndex() {
        return currentIndex;
    }
    
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
