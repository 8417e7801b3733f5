/*
 * Runs a payment through stages. init stores the app id, asks the server for pay channels and
 * registers the built-in pay types. uniPay records the order, then does one of three things: runs
 * the default pay type, starts the pay service on the first channel, or opens the start-pay
 * activity. Each failed attempt comes back through handlePayResult, which moves coreData's
 * currentIndex to the next channel while the current channel has fail_next set, and otherwise
 * reports to the caller's listener. coreData must exist before init writes to it; createInstance
 * or getCoreData creates it.
 */
package com.eldabex.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.eldabex.pay.activity.SFoxDialog;
import com.eldabex.pay.activity.SFoxStartPayActivity;
import com.eldabex.pay.app.SFoxApp;
import com.eldabex.pay.item.SFoxChannelInfo;
import com.eldabex.pay.item.SFoxCoreDataItem;
import com.eldabex.pay.item.SFoxOrderInfo;
import com.eldabex.pay.listener.ISFoxPayListener;
import com.eldabex.pay.listener.ISFoxPayType;
import com.eldabex.pay.platform.listener.ISFoxNetListen;
import com.eldabex.pay.platform.listener.SFoxCallbackListener;
import com.eldabex.pay.service.SFoxPayService;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayCore implements ISFoxPayListener,ISFoxNetListen{

    /**
     * Set only by createInstance, so getInstance returns null until createInstance has run.
     */
    private static PayCore instance = null;
    
    private Context appContext;
    
    /**
     * Key that ThirdPayRunnable looks up in registeredPayTypes; setDefaultPayType replaces it.
     */
    String defaultPayType = "40";
    
    
    /**
     * Static, so the order, the channel info and the current index are shared with the runnables,
     * which read the field directly.
     */
    static SFoxCoreDataItem coreData = null;
    
    Activity activity;
    
    /**
     * Built-in types from registerInternalPayTypes, or type 60 created when channel info arrives;
     * the LinkedHashMap keeps the order in which types are destroyed.
     */
    private static Map<String,ISFoxPayType> internalPayTypes = new LinkedHashMap<String,ISFoxPayType>();
    
    /**
     * Types registered by the caller; their insertion order decides the order of the initPay and
     * destroy calls.
     */
    static Map<String,ISFoxPayType> registeredPayTypes = new LinkedHashMap<String,ISFoxPayType>();
    
    /**
     * The caller's listener, set by uniPay; every final result goes to it.
     */
    SFoxCallbackListener<SFoxOrderInfo> payCallback;
    
    SFoxCallbackListener<SFoxOrderInfo> orderCallback = new OrderCallbackListener(this);
    
    // 创建消息处理器对象
    public Handler handler = new PayHandler(this);
    
    public PayCore() {
    }

    public PayCore(Context appContext) {
        this.appContext = appContext;
    }
    
    public static PayCore getInstance(){
        return instance;
    }
    
    /**
     * Only the first call builds the instance, so appContext passed on later calls is ignored.
     */
    public static PayCore createInstance(Context appContext){
        if(instance == null){
            instance = new PayCore(appContext);
            if(coreData == null){
                coreData = new SFoxCoreDataItem();
            }
        }
        return instance;
    }
    
    /**
     * Resets the channel index to 0 for the next order, then reports. A non-zero status with
     * payMode 5 gives no callback: 8005 with mode 5 is dropped, while 8005 with -1 is reported.
     */
    void notifyResult(int statusCode, int payMode){
        //complete on success, or when the pay mode is not 5
        if(statusCode == 0 || payMode != 5){
            if(coreData.getPayInfo()!=null){
                coreData.getPayInfo().setCurrentIndex(0);
            }
            payCallback.callback(statusCode,getCoreData().getOrderInfo());
        }
    }
    
    /**
     * Creates coreData on demand and fills the client id from DeviceInfo whenever it is missing,
     * so the returned item is never null.
     */
    public static SFoxCoreDataItem getCoreData(){
        if(coreData == null){
            coreData = new SFoxCoreDataItem();
        }
        if(coreData.getClientId()==null){
            coreData.setClientId(DeviceInfo.getInstance().getClientId());
        }
        return coreData;
    }
    
    
    
    /**
     * 该方法会多次调用
     * @param statusCode
     */
    void handlePayResult(int statusCode){
        // Runs once per attempt, through OrderCallbackListener or PayResultRunnable. Success, or
        // no pay info, reports with payMode -1, so the callback is always made in those cases.
        LogUtil.debug("SFoxPayCore", "[resultPay]statusCode:" + statusCode + ",mCoreData.getPayInfo():" + coreData.getPayInfo());
        
        //success
        if(statusCode == 0){
            notifyResult(statusCode,-1);
            return;
        }
        if(coreData.getPayInfo() == null){//the request is failed.
            notifyResult(statusCode,-1);
            return;
        }
        
        List<SFoxChannelInfo> payChannels = coreData.getPayInfo().getChannels();
        // An empty channel list reports 1000 directly without notifyResult, so pay mode 5 also
        // gets a callback.
        if(payChannels.isEmpty()){
            coreData.getPayInfo().setCurrentIndex(0);
            payCallback.callback(1000,coreData.getOrderInfo());
            return;
        }
        
        int curIndex = coreData.getPayInfo().getCurrentIndex();
        
        LogUtil.debug("SFoxPayCore", "[resultPay]curIndex:" + curIndex + ",size:" + payChannels.size());
        //curIndex = payChannels.size()-1 means we are running the last channel.
        if(curIndex >= (payChannels.size()-1)){
            notifyResult(statusCode,coreData.getPayInfo().getPayMode());
            return;
        }
        //check the next channel
        if(payChannels.get(curIndex).getFail_next() == 1){
            curIndex = curIndex+1;
            coreData.getPayInfo().setCurrentIndex(curIndex);
            //pay mode 5 starts the pay service directly, others go through the pay activity
            if(coreData.getPayInfo().getPayMode().intValue()!=5){
                Intent intent = new Intent();
                // The new index travels as the index extra, the same way uniPay passes 0.
                intent.putExtra("index", curIndex);
                intent.setClass(appContext, SFoxStartPayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//you need add this flag, because the startActivity is not called in an activity context.
                appContext.startActivity(intent);
            }else{
                // Mode 5 retries without any screen by handing the next channel's type to the pay
                // service.
                startPayService(payChannels.get(curIndex).getChannelType());
            }
            
        }else{
            // If fail_next is anything other than 1, the attempt ends and the failure is reported.
            notifyResult(statusCode,coreData.getPayInfo().getPayMode());
            return;
        }
    }
    
    
    /**
     * Sends only when the network is up; otherwise nothing is sent and coreData keeps its pay
     * info. The reply reaches onRequestComplete with request code 301. init passes a null order
     * id.
     */
    private void requestSmsCode(String orderId) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            JSONObject args = RequestParams.buildSmsRequest(appContext, coreData.getClientId(),
                    coreData.getAppId(), orderId);
            LogUtil.debug("SFoxPayCore", args.toString());
            HttpRequest request = new HttpRequest(appContext,
                    "/sdk/api/pay/sms_req", args);
            request.send(this, 301);

        }
    }
    
    
    /**
     * Puts the channel type in pay_type and a fixed IsPay marker on the intent.
     */
    private void startPayService(String payChannelCode) {
        Intent intent = new Intent();
        intent.setClass(appContext, SFoxPayService.class);
        intent.putExtra("pay_type", payChannelCode);
        intent.putExtra("IsPay", "ispay");
        appContext.startService(intent);
    }
    
    /**
     * Only types registered before init get initPay, because init calls this once.
     */
    private void initPayTypes() {
        Iterator<ISFoxPayType> it = registeredPayTypes.values().iterator();
        if (it != null) {
            while (it.hasNext()) {
                it.next().initPay(appContext, null, -1);
            }
        }

    }
    
    /**
     * Uses the activity saved by init, then empties the map so that later registrations start
     * fresh.
     */
    private void destroyRegisteredPayTypes(){
        Iterator<ISFoxPayType> it = registeredPayTypes.values().iterator();
        if (it != null) {
            while (it.hasNext()) {
                it.next().detory(activity);
            }
        }
        
        registeredPayTypes.clear();
    }
    
    /**
     * Built-in types are destroyed with the application context, unlike the registered ones.
     */
    private void destroyInternalPayTypes(){
        Iterator<ISFoxPayType> it = internalPayTypes.values().iterator();
        if (it != null) {
            while (it.hasNext()) {
                it.next().detory(appContext);
            }
        }
        
        internalPayTypes.clear();
    }
    
    /**
     * Map keys are read back with getPayType after setPayType, so each key equals the code that
     * was set.
     */
    private void registerInternalPayTypes(){
        ISFoxPayType payType1 = new BasicPayType();
        payType1.setPayType("55");
        internalPayTypes.put(payType1.getPayType(), payType1);
        
        ISFoxPayType payType2 = new BasicPayType();
        payType2.setPayType("56");
        internalPayTypes.put(payType2.getPayType(), payType2);
        
        ISFoxPayType payType3 = new ChannelPayType(appContext);
        payType3.setPayType("60");
        internalPayTypes.put(payType3.getPayType(), payType3);
    }
    
    /**
     * Searches only the built-in types; registeredPayTypes is not consulted.
     */
    public ISFoxPayType getPayType(String type){
        return internalPayTypes.get(type);
    }
    
    /**
     * Same as setPayResult, but it always closes all SDK activities and the dialog first.
     */
    public void finishPay(int code){
        setPayResult(code,true);
    }
    
    /**
     * Posting to handler instead of calling directly means handlePayResult runs later and not
     * inside this call.
     */
    public void setPayResult(int code, boolean finishAll){
        LogUtil.debug("SFoxPayCore", "[setPayResult]isFinishAll:" + finishAll);
        if (finishAll) {
            SFoxApp.getInstance().finishAll();
            SFoxDialog.dimiss();
        }
        
        handler.post(new PayResultRunnable(this,code));
    }
    
    /**
     * The app id is stored before requestSmsCode, which puts it in the request. The built-in types
     * are added before initPayTypes.
     */
    public void init(Activity activity,String appId){
        appContext = activity.getApplicationContext();
        this.activity = activity;
        coreData.setAppId(appId);
        //发起sms获取支付通道信息
        requestSmsCode(null);
        
        //注册内置的支付方式
        registerInternalPayTypes();
        
        //initialize the pay type pool
        initPayTypes();
        
    }

    
    /**
     * A second put under the same key replaces the first instance. Register before init so that
     * initPay is called on the type.
     */
    public void registerPayType(String payType,ISFoxPayType payTypeInstance){
        registeredPayTypes.put(payType, payTypeInstance);
    }
    
    /**
     * Cleanup uses the context saved by init; ctx is not read.
     */
    public void uninit(Context ctx){
        LogUtil.debug("SFoxPayCore", "[uninit]");
        destroyInternalPayTypes();
        destroyRegisteredPayTypes();
        SdkManager.getInstance(appContext).release(appContext);
    }
    
    public void setDefaultPayType(String payType){
        defaultPayType = payType;
    }
    
    public void startThirdPay(){
        handler.post(new ThirdPayRunnable(this));
    }
    
    /**
     * Returns false without posting when payType has no registered type. A true result only means
     * the task was posted.
     */
    public boolean payWithType(String payType){
        ISFoxPayType type = registeredPayTypes.get(payType);
        if(type == null) return false;
        handler.post(new PayTypeRunnable(this,type));
        return true;
    }
    
    @Override
    public void onRequestComplete(int code, int requestCode, Object retJSON) {
        
        // The reply is parsed only when code is 0 and a body exists, which is cast to String. Pay
        // info is stored only when the status is "1" and channels is non-null, so any other reply
        // keeps the previous pay info.
        if(retJSON!=null)
            LogUtil.debug("SFoxPayCore", "[onRequestComplete]received value :"+retJSON.toString());
        else
            LogUtil.debug("SFoxPayCore", "[onRequestComplete]received value is null!");
        
        //解析支付通道信息
        PayInfo payInfo = null;
        if (retJSON != null && code == 0) {
            payInfo = ResponseParser.parsePayInfo((String) retJSON);
        }
        if (payInfo != null && "1".equals(payInfo.getStatus())) {
            List<SFoxChannelInfo> infos = payInfo.getChannels();
            if (infos != null) {
                //store the channel information in pool
                coreData.setPayInfo(payInfo);

                for (SFoxChannelInfo info : infos) {
                    LogUtil.debug("SFoxPayCore", "[onRequestComplete]info:" + info);
                    // Each type-60 entry hands its info to the built-in ChannelPayType, in list
                    // order. The type is created again if uninit has cleared the map.
                    if ("60".equals(info.getChannelType())) {
                        //do pay init
                        ChannelPayType payType60 = (ChannelPayType) internalPayTypes.get("60");
                        if(payType60 == null){
                            payType60 = new ChannelPayType(appContext);
                            payType60.setPayType("60");
                            internalPayTypes.put(payType60.getPayType(), payType60);
                        }
                        
                        //保存通道信息
                        payType60.setChannelInfo(info, appContext);
                    }
                }
               
            }
        }
    }

    @Override
    public void uniPay(Context context, SFoxOrderInfo orderInfo,
            SFoxCallbackListener<SFoxOrderInfo> listener) {
        // The listener is kept even if the order check below throws.
        if(listener == null) throw new NullPointerException("SFoxCallbackListener is null!");
        payCallback = listener;
        
        // The order takes the app id from init and becomes the current order that the runnables
        // read.
        if(orderInfo==null || orderInfo.getOrderNo() == null) throw new NullPointerException("OrderNo is null!");
        orderInfo.setAppId(coreData.getAppId());
        coreData.setOrderInfo(orderInfo);
        
        // Pays with the default type now and asks the server again with this order's id.
        if(coreData.getPayInfo() == null){//未获取支付通道接口信息，使用默认支付方式
            startThirdPay();
            requestSmsCode(orderInfo.getOrderNo());
        }else{//已经获取支付通道接口信息
            // Every new order starts from the first channel.
            coreData.getPayInfo().setCurrentIndex(0);
            //判断当前通道是否为直接计费
            if(coreData.getPayInfo().getPayMode().intValue()==5){ //直接计费
                List<SFoxChannelInfo> payChannels = coreData.getPayInfo().getChannels();
                if(payChannels==null || payChannels.isEmpty()){//服务器返回的支付通道为空
                    // Code 1000 is the same code handlePayResult uses for an empty channel list.
                    payCallback.callback(1000, orderInfo);
                }else{
                    // Reports 0 at once, without waiting for the service to finish.
                    startPayService(payChannels.get(0).getChannelType());
                    payCallback.callback(0, orderInfo);
                }
            }else{
                //当支付方式不为直接计费时，清除用户信息，使用新的计费流程
                coreData.setUid(null);
                coreData.setUserName(null);
                coreData.setNickName(null);
                // The class is resolved against the caller's context, but the activity is started
                // with the context saved by init.
                Intent intent = new Intent();
                intent.putExtra("index", 0);
                intent.setClass(context, SFoxStartPayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//you need add this flag, because the startActivity is not called in an activity context.
                appContext.startActivity(intent);
            }
        }
        
    }
}
