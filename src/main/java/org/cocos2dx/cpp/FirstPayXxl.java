/*
 * Gives FirstPayBase the item names, descriptions and prices, and builds a serial number for each
 * purchase.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.pridavel.fee.FeeManager;
import com.pridavel.fee.FirstPayBase;

import java.util.Random;

public class FirstPayXxl extends FirstPayBase {
	protected FirstPayXxl(Activity activity) {
		super(activity);
	}

	@Override
	public void config(String itemid) {
		// Separate ifs with distinct ids; an unknown id keeps the previous values.
		if (itemid.equals("00")) {
			_name = "复活";
			_desc = "复活道具";
			_price = 8f;
		}
		if (itemid.equals("01")) {
			_name = "重排";
			_desc = "重排道具";
			_price = 10f;
		}
		if (itemid.equals("02")) {
			_name = "延时";
			_desc = "延时道具";
			_price = 10f;
		}
	}

	@Override
	public String getSerial() {
		// The serial is the OUR_CHANNELID metadata, five random digits, mItemid, then 1001. For
		// example, channel 12, digits 48391 and item 01 give 1248391011001.
		Random r = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 5; i++)
			sb.append(r.nextInt(10));
		String pack = FeeManager.getAppMetaData(activity, "OUR_CHANNELID");
		String sn = pack + sb.toString() + mItemid + "1001";
		return sn;
	}
	
    @Override
    public double getItemMoney(String itemid){
	    double money = 0;
	    if (itemid.equals("00")) {
	        money = 8;
        } else if(itemid.equals("01") || itemid.equals("02")){
        	money = 10;
        }
	    return money;
	} 
}
