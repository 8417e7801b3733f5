/*
 * Order passed to uniPay and on to each pay type. All of its values are strings: order number,
 * item id, name, price, price description, extra info and app id. In FeeManagerTest, item 01
 * reaches the pay type as price "1000", while the analytics log shows 10.0.
 */
package com.eldabex.pay.item;

public class SFoxOrderInfo {

    private String orderNo;
    private String itemId;
    private String name;
    private String price;
    private String priceDesc;
    private String extraInfo;
    private String appId;
    
    public String getOrderNo() {
        return orderNo;
    }
    
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getPrice() {
        return price;
    }
    
    public void setPrice(String price) {
        this.price = price;
    }
    
    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }
    
    public String getExtraInfo() {
        return extraInfo;
    }
    
    public void setAppId(String appId) {
        this.appId = appId;
    }
}
