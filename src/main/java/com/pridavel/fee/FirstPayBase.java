/*
 * Channel "1" that charges through a static payment SDK initialised in the constructor. pay does
 * nothing while _bPaying is set; otherwise it records the item, lets config fill _name, _desc and
 * _price, then on the handler shows a progress dialog and sends the request with the subclass's
 * serial. Both callbacks clear the flag and hide the dialog; success reports to FeeManager, and
 * failure moves FeeManager to its next channel and retries the item there.
 */
package com.pridavel.fee;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import com.velretia.IOnPayResult;
import com.velretia.PopType;
import com.velretia.Zhifu;

public abstract class FirstPayBase extends FeeBase {
	protected String _name = "";
	protected String _desc = "";
	protected Float _price = 0.0f;
	/**
	 * Set when a request starts and cleared in each callback, so a second pay call on this channel
	 * meanwhile is dropped.
	 */
	protected Boolean _bPaying = false;
	protected  ProgressDialog _dialog = null;
	protected Handler _mHandler = new Handler();
	 protected FirstPayBase(Activity activity)
	 {
		 super(activity);
	    	Zhifu.init(activity,true,true);
	 }
	 protected void showDiaolog()
	    {
	    	 _dialog = ProgressDialog.show(activity, "", "支付中...", true);
	    	
	    }
	    
	    protected void hideDiaolog()
	    {
	    	
	    	if(_dialog != null)
	    		_dialog.dismiss();
	    }
    public abstract String getSerial();
    @Override
    public void pay(final String id)
    {
    	if(!_bPaying)
    	{
    		_bPaying =true;
    		// Kept in a field because the callbacks read it after pay has returned.
    		mItemid= id;
    		config(id);
    		_mHandler.post(new Runnable() 
    		{		
    			public void run() 
    			{
    				try
    				{
    					showDiaolog();
    					Log.d("FirstPayBase","send pay request");
    					Zhifu.pay(activity, _name, _desc, _price, getSerial(), new IOnPayResult() {
    							
    							// 支付失败，切换到下一个支付渠道
    							@Override
    							public void onFail(String code, String codeinfo, String extroinfo) {
    								Log.d("FirstPayBase","onFail");
    								// Cleared before the retry so this channel can take later
    								// purchases.
    								_bPaying = false;
    								
    								hideDiaolog();
    								FeeManager.getInstance().change();
    								FeeManager.getInstance().pay(mItemid);
    							}
    							@Override
    							public void onSuccess(String extroinfo) {
    								Log.d("FirstPayBase","onSuccess");
    								 _bPaying = false;
    								hideDiaolog();
    								FeeManager.getInstance().paySuccess(mItemid);
    								}
    							}, PopType.NONE, true);
    					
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
    	return "1";
    }
}
