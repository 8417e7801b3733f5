package com.velretia;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Zhifu billing SDK (no billing here): it writes each pay request
 * to logcat and answers unpaid; only a test's own call may set {@link #paid}.
 */
public class Zhifu {

	public static boolean paid = false;

	public static void init(Activity activity, boolean arg1, boolean arg2) {
	}

	public static void pay(Activity activity, String name, String desc, Float price, String serial,
			IOnPayResult result, PopType popType, boolean arg) {
		Log.d("Zhifu", "pay name=" + name + " desc=" + desc + " price=" + price + " serial=" + serial);
		if (paid)
			result.onSuccess(serial);
		else
			result.onFail("1", "unpaid", serial);
	}
}
