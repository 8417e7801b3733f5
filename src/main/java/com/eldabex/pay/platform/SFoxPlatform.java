/*
 * Public entry point over PayCore. init creates PayCore from the activity in SFoxAppInfo, uniPay
 * forwards an order, and destory uninitializes PayCore. init must run first, because the other two
 * methods use PayCore.getInstance().
 */
package com.eldabex.pay.platform;

import android.app.Activity;

import com.eldabex.pay.PayCore;
import com.eldabex.pay.item.SFoxOrderInfo;
import com.eldabex.pay.platform.listener.SFoxCallbackListener;

public class SFoxPlatform {

    private static SFoxPlatform instance = new SFoxPlatform();
    
    private Activity activity;
    
    public static SFoxPlatform getInstance(){
        return instance;
    }
    
    public void init(SFoxAppInfo appInfo){
        activity = appInfo.getActivity();
        // The package name is passed as the app id. PayCoreTest sees it sent as
        // "appId":"org.cocos2dx.cpp".
        PayCore.createInstance(activity).init(activity, activity.getPackageName());
    }
    
    public void uniPay(Activity activity, SFoxOrderInfo orderInfo, SFoxCallbackListener<SFoxOrderInfo> listener){
        PayCore.getInstance().uniPay(activity, orderInfo, listener);
    }
    
    /**
     * Uses the activity saved by init, not an activity supplied by the caller.
     */
    public void destory(){
        PayCore.getInstance().uninit(activity);
    }
}
