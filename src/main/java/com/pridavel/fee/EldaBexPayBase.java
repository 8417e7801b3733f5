/*
 * Routes a purchase through a singleton payment platform that each instance initialises in its
 * constructor with the hosting activity. pay first runs the subclass's config, which fills the
 * price, description, name and item fields, then posts to the handler, builds an order from those
 * fields and starts the payment. A status code of 0 reports success to FeeManager; any other code
 * moves FeeManager to its next channel and retries the same item there.
 */
package com.pridavel.fee;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.eldabex.pay.item.SFoxOrderInfo;
import com.eldabex.pay.platform.SFoxAppInfo;
import com.eldabex.pay.platform.SFoxPlatform;
import com.eldabex.pay.platform.listener.SFoxCallbackListener;

import java.util.UUID;

public abstract class EldaBexPayBase  extends FeeBase
{
    public String mPrice ="";
    public String  mPriceDesc ="";
    public String  mItemName ="";
    public String  mOrderid ="";
	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * builds this object; the runnable in pay runs on that thread.
	 */
	Handler  mHandler = new Handler();
	 protected EldaBexPayBase(Activity activity)
	 {
		 super(activity);
	        //init platform
	        SFoxAppInfo sFoxAppInfo = new SFoxAppInfo();
	        sFoxAppInfo.setActivity(activity);
	        SFoxPlatform.getInstance().init(sFoxAppInfo);
	 }
	@Override
	public void pay(final String id)
	{
		// Runs before the post so the fields read inside the runnable already hold this item's
		// values.
		this.config(id);
		mHandler.post(new Runnable()
		{

			@Override
			public void run()
			{
				SFoxCallbackListener<SFoxOrderInfo> payListener = new SFoxCallbackListener<SFoxOrderInfo>(){

					@Override
					public void callback(int statusCode, SFoxOrderInfo data) {
					    
					        if(statusCode ==0)
					        {
					            String paymoney = data.getPrice();
					            String extra = data.getExtraInfo();
					            String orderNo = data.getOrderNo();
					            Log.i("test", "[onSuccess] price:"+paymoney+",extra:"+extra+",orderNo:"+orderNo);
					            Toast.makeText(activity,"支付成功！",Toast.LENGTH_SHORT).show();
					            FeeManager.getInstance().paySuccess(id);
					        }else{
					            Toast.makeText(activity,"支付失败！",Toast.LENGTH_SHORT).show();
					            FeeManager.getInstance().change();
					            // This can chain through every queued channel; once the queue is
					            // empty, FeeManager.pay reports the failure instead.
					            FeeManager.getInstance().pay(id);
					        }
					    
					}
					
				};
				SFoxOrderInfo orderInfo = new SFoxOrderInfo(); 
		        // A fresh random order number is made on each attempt, so a retry on this channel
		        // never reuses an earlier order number.
		        orderInfo.setOrderNo(UUID.randomUUID().toString());
		        orderInfo.setItemId(mOrderid);
		        orderInfo.setName(mItemName);
		        orderInfo.setPrice(mPrice);
		        orderInfo.setPriceDesc(mPriceDesc);
                SFoxPlatform.getInstance().uniPay(activity, orderInfo, payListener);  
			}
		});
	
	}
	@Override
	public void destroy() {
		 SFoxPlatform.getInstance().destory();	
	}
	@Override
	public String getId() {
		 // This id is the key FeeManager uses, and FeeManager.init looks up id "2" for its
		 // teardown handle.
		 return "2";
	}	

}
