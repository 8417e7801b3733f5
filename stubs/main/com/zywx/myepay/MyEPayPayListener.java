package com.zywx.myepay;

/** Stand-in for the MyEPay billing SDK's pay listener. */
public interface MyEPayPayListener {
	void onPayFinished(int paramInt, String cpSerial);
}
