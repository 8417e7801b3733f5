package com.zywx.myepay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the MyEPay (Zhiyou) billing SDK (no billing here): it writes each pay
 * request to logcat and answers unpaid; only a test's own call may set {@link #paid}.
 */
public class MyEPay {

	public static boolean paid = false;

	private static MyEPay instance = new MyEPay();

	public static MyEPay getInstance() {
		return instance;
	}

	public void init(Context context, MyEPayInitListener listener) {
		listener.onInitFinished(0);
	}

	public void startPay(Activity activity, Map<String, Object> params, MyEPayPayListener listener) {
		Log.d("MyEPay", "startPay propID=" + params.get("propID") + " serial=" + params.get("serial"));
		listener.onPayFinished(paid ? 0 : 1, (String) params.get("serial"));
	}
}
