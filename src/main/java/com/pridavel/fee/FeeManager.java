/*
 * Chooses which payment channel handles a purchase and passes the outcome to native code. init
 * keys the channels by id, loads an ordered comma-separated id list from preferences (defaulting
 * to registration order), builds the queue with setSequence, then fetches a newer list over HTTP
 * on a background thread. Channels that fail call change then pay, which walks the queue until it
 * empties; the failure is then reported natively and the queue rebuilt. tryPay sets mPaying and
 * ignores calls until paySuccess or payFail clears it.
 */
package com.pridavel.fee;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.analytics.game.UMGameAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;

public class FeeManager 
{
    static Map<String, FeeBase> mSdk = new HashMap<String, FeeBase>();
    /**
     * Channel now in use; the channels still to try on failure stay in mListSdk.
     */
    static  FeeBase mCurrSdk = null;
    static LinkedList<FeeBase> mListSdk = new LinkedList<FeeBase>();
    AppActivity mApp ;
	private static FeeManager instance;
	public  static FeeManager getInstance()
	{
		if(instance == null)
		{
			instance = new FeeManager();
		}
		return instance;
	}
    SharedPreferences  mSp ;
    ProgressDialog mDialog;
    static String  mDefaultConfig ="1";
	FeeBase  mSnowPay = null;
	
    public static Boolean mPaying = false;
	public void init( Activity activity ,List<FeeBase> sdk)
	{
		StringBuffer defaultid = new StringBuffer();
		mApp  =(AppActivity) activity;
		for( FeeBase iter  :sdk)
		{
			mSdk.put(iter.getId(), iter);
			defaultid.append(","+ iter.getId());
		}
		// Kept only so Destory can tear down the channel with id "2".
		mSnowPay = mSdk.get("2");
		mSp =mApp.getSharedPreferences("fee", Context.MODE_PRIVATE);
		
		// substring(1) drops the leading comma, e.g. ids 1,2,3 give ",1,2,3" then "1,2,3"; the
		// list must hold at least one channel, since an empty buffer has no character to drop.
		mDefaultConfig =mSp.getString("default", defaultid.substring(1));
		
		
		setSequence(mDefaultConfig);
		getConfigByUrl();
	}
	public void Destory()
	{
		mSnowPay.destroy();
		mSnowPay =null;
	}
	public void pay(String id)
	{
		// Null means every queued channel has failed or no listed id matched a registered channel.
		if(mCurrSdk == null)
		{
			payFail(id);//通知支付失败
			// Rebuilds the queue so the next purchase starts again from the first listed channel.
			setSequence(mDefaultConfig);//重置
		}
		else
			mCurrSdk.pay(id);
		
	}
	public static void tryPay(String id)
	{
		if(!mPaying)
		{
			mPaying =true;
			FeeManager.getInstance().pay(id);		
		}
	}
	/**
	 * Ids with no registered channel are skipped, e.g. "3,9,1" with channels 1, 2, 3 makes channel
	 * 3 current and leaves [1] queued; a repeated id queues that channel twice.
	 */
	public synchronized static void setSequence(String info)
	{
		mListSdk.clear();
		String[] ids = info.split(",");
		for(String id : ids)
		{
			FeeBase fee = mSdk.get(id);
			if(fee != null)
				mListSdk.addLast(fee);
		}
		if(mListSdk.isEmpty())
		{
			mCurrSdk = null;
		}
		else
			mCurrSdk= mListSdk.pop();
		
	}
	public void change()
	{
		if(mListSdk.isEmpty())
			mCurrSdk = null;
		else
			mCurrSdk = mListSdk.pop();
	}
	public void paySuccess(String itemid)
	{
		mPaying = false;
		// Analytics records the item's price as given by the current channel, the one whose
		// payment just succeeded.
		UMGameAgent.pay(mCurrSdk.getItemMoney(itemid), 0, 5);
		nativePaySucc(itemid);
	}
	
	public static void payFail(String itemid)
	{
		mPaying =false;
		nativePayFail(itemid);
	}
	/**
	 * Implemented in native code; both receive the item id unchanged.
	 */
	private static native void nativePaySucc(String itemid);
	private static native void nativePayFail(String itemid);
	
	void getConfigByUrl()
	{
        new Thread(){
            public void run() {
                try {
                	
                    URL url = new URL("http://www.fee-config.example/manager/index/index.php/sdk");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    BufferedReader buffer = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String s = "";
                    String config = "";
                    while ((s = buffer.readLine()) != null) {
                        // Each line gets a leading newline, and trim removes the first one, e.g. a
                        // body "3,1" becomes "\n3,1", then "3,1".
                        config += "\n" + s;
                    }
                    mDefaultConfig = config.trim();
                    // Stored so the next launch starts from the fetched order even if this request
                    // then fails.
                    mSp.edit().putString("default", mDefaultConfig).apply();
                    // Replaces the queue and the current channel with the fetched order.
                    setSequence(mDefaultConfig);
                    conn.disconnect();
                } catch (IOException e) {
                    // On any I/O error the stored or default order stays in effect.
                    e.printStackTrace();
                }
            };
        }.start();   
	}
	public void showDiaolog()
	{
		 mDialog = ProgressDialog.show(mApp, "", "", true);
	}
	 
	public void hideDiaolog()
	{
		if(mDialog != null)
			mDialog.dismiss();
	}
	public static String getAppMetaData(Context ctx, String key) 
	{
        // Returns null for a null context or empty key, and also when the package or its metadata
        // cannot be found.
        if (ctx == null || TextUtils.isEmpty(key)) 
        {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.get(key).toString();
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }
}
