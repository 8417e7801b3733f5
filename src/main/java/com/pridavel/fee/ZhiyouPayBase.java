/*
 * Channel "3" that charges through a singleton payment SDK whose init result is only logged. Like
 * the other channels, pay does nothing while _bPaying is set; otherwise it records the item, runs
 * config, and on the handler passes the activity, the item id as "propID" and the subclass's
 * serial in a parameter map. A finish code of 0 reports success to FeeManager; any other code
 * moves to the next channel and retries the item.
 */
package com.pridavel.fee;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.zywx.myepay.MyEPay;
import com.zywx.myepay.MyEPayInitListener;
import com.zywx.myepay.MyEPayPayListener;

import java.util.HashMap;
import java.util.Map;

public abstract class ZhiyouPayBase extends FeeBase {
	protected Boolean _bPaying = false;
	protected int _money = 0;
	protected Handler _mHandler = new Handler();
	
	protected ZhiyouPayBase(Activity activity) 
	{
		super(activity);
		
        // The init result is only logged, and pay does not wait for this callback before starting
        // a payment.
        MyEPay.getInstance().init(activity,  new MyEPayInitListener() {
			
			@Override
			public void onInitFinished(int paramInt) 
			{

				Log.d("ZhiyouPayBase", "指游初始化返回结果"+ paramInt);
			}
		});
	}

	public abstract String getSerial();
    @Override
    public void pay(final String id)
    {
    	if(!_bPaying)
    	{
    		_bPaying =true;
    		mItemid= id;
    		config(id);
    		_mHandler.post(new Runnable() 
    		{
    			public void run() 
    			{
    				try
    				{
    					Map<String, Object> paramMap = new HashMap<String, Object>();
    					paramMap.put("activity", activity);
    					// The item id goes to the SDK unchanged as its prop id.
    					paramMap.put("propID", mItemid);

    					paramMap.put("serial", getSerial());
    					MyEPay epay = MyEPay.getInstance();
    					Log.d("ZhiyouPayBase","send pay request");
    					epay.startPay(activity, paramMap, new MyEPayPayListener()
    					{
			
							
							@Override
							public void onPayFinished(int paramInt, String cpSerial)
							{
								// Cleared before either branch, so the flag is reset whether the
								// payment succeeded or failed.
								_bPaying =false;
								if(paramInt == 0)
								{
									Log.d("ZhiyouPayBase","onSuccess");
									FeeManager.getInstance().paySuccess(mItemid);
								}
								else
								{
									Log.d("ZhiyouPayBase","onFail");
									FeeManager.getInstance().change();
		    						FeeManager.getInstance().pay(mItemid);
								}
								
							}
						});
    					
    				}
    				catch(Exception e)
    				{
    					e.printStackTrace();
    				}
    			}
    		});
    	}
    }
    
    @Override
    public void destroy()
    {

    }
    @Override
    public String getId() {
    	// This id is the key FeeManager uses for this channel in the configured order.
    	return "3";
    }
}
