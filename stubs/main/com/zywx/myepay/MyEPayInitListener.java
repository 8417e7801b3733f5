package com.zywx.myepay;

/** Stand-in for the MyEPay billing SDK's init listener. */
public interface MyEPayInitListener {
	void onInitFinished(int paramInt);
}
