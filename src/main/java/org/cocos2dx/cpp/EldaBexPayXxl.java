/*
 * Fills EldaBexPayBase with the order id, price, price text and name for item ids 00, 01 and 02.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.pridavel.fee.EldaBexPayBase;

public class EldaBexPayXxl extends EldaBexPayBase {

	public EldaBexPayXxl(Activity activity) {
		super(activity);
	}

	@Override
	public void config(String itemid) {
		// mPrice is the yuan amount times 100, matching mPriceDesc: 800 against 8.00元. Any other
		// id leaves the fields unchanged.
		if (itemid.equals("00")) {// 复活
			mItemid = itemid;
			mOrderid = "000000qmhd-item00000000000mnxxl-20150420-525-000000qmhd";
			mPrice = "800";
			mPriceDesc = "8.00元";
			mItemName = "一次复活";
		} else if (itemid.equals("01")) {// 重排
			mItemid = itemid;
			mOrderid = "000000qmhd-item00000000000mnxxl-20150420-547-000000qmhd";
			mPrice = "1000";
			mPriceDesc = "10.00元";
			mItemName = "5个重排道具";
		} else if (itemid.equals("02")) {// 延时
			mItemid = itemid;
			mOrderid = "000000qmhd-item00000000000mnxxl-20150420-768-000000qmhd";
			mPrice = "1000";
			mPriceDesc = "10.00元";
			mItemName = "5个延时道具";
		}
	}

	@Override
	public double getItemMoney(String itemid){
	    // Gives yuan, agreeing with config: 8 for 00, 10 for 01 and 02, and 0 for any other id.
	    double money = 0;
	    if (itemid.equals("00")) {
	        money = 8;
        } else if(itemid.equals("01") || itemid.equals("02")){
        	money = 10;
        }
	    return money;
	} 
}
