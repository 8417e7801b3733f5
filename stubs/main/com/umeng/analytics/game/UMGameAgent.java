package com.umeng.analytics.game;

import android.util.Log;

/** Stand-in for Umeng game analytics: writes each reported payment to logcat. */
public class UMGameAgent {

	public static void pay(double money, double coin, int source) {
		Log.i("UMGameAgent", "pay money=" + money + " coin=" + coin + " source=" + source);
	}
}
