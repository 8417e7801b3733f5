/*
 * Gives ZhiyouPayBase the item price and builds a serial number for each purchase.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.pridavel.fee.FeeManager;
import com.pridavel.fee.ZhiyouPayBase;

import java.util.Random;

public class ZhiyouPayXxl extends ZhiyouPayBase {

	protected ZhiyouPayXxl(Activity activity) {
		super(activity);
		
	}
	
	@Override
	public String getSerial() {
		Random r = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 5; i++)
			sb.append(r.nextInt(10));
		String pack = FeeManager.getAppMetaData(activity, "OUR_CHANNELID");
		String sn = pack + sb.toString() + "1001";
		return sn;
	}
	
    @Override
    public void config(String itemid)
    {
        // config sets 10 for every id except 00, while getItemMoney returns 0 for an unknown id,
        // so id 03 gives 10 here but 0 below.
        if (itemid.equals("00"))
        {
        	_money = 8;
        }
        else
        {
        	_money = 10;
        }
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
