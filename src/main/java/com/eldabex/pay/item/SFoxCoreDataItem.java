/*
 * Shared pay state reached through PayCore.getCoreData(): the client and app ids, the parsed
 * PayInfo, the order being paid and user fields. The pay activity and the service read the order
 * and the channels from here rather than from their intents. Both therefore have to be stored
 * before either of them starts.
 */
package com.eldabex.pay.item;

import com.eldabex.pay.PayInfo;

public class SFoxCoreDataItem {

    private String clientId;
    private String appId;
    /**
     * Stays null when a reply lacks status "1" or is not JSON, as PayCoreTest checks. Host.start
     * also resets it to null.
     */
    private PayInfo payInfo;
    private SFoxOrderInfo orderInfo;
    private String uid;
    private String userName;
    private String nickName;
    
    public String getClientId() {
        return clientId;
    }
    
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
    
    public String getAppId() {
        return appId;
    }
    
    public void setAppId(String appId) {
        this.appId = appId;
    }
    
    public PayInfo getPayInfo() {
        return payInfo;
    }
    
    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }
    
    public SFoxOrderInfo getOrderInfo() {
        return orderInfo;
    }
    
    public void setOrderInfo(SFoxOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
    
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
