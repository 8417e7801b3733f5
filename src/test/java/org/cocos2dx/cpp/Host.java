package org.cocos2dx.cpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eldabex.pay.BasicPayType;
import com.eldabex.pay.PayCore;
import com.eldabex.pay.activity.SFoxStartPayActivity;
import com.eldabex.pay.service.SFoxPayService;
import com.pridavel.fee.FeeManager;
import com.velretia.Zhifu;
import com.zywx.myepay.MyEPay;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/** What the device and the game do around the pay module: starts AppActivity, runs what it starts, reads logcat. */
public class Host {

	/** Starts AppActivity with the stand-in servers, all billing unpaid and, if given, a stored pay order. */
	public static ActivityController<AppActivity> start(String storedOrder) throws IOException {
		StubServer.start();
		Zhifu.paid = false;
		MyEPay.paid = false;
		BasicPayType.paidTypes.clear();
		FeeManager.mPaying = false;
		PayCore.getCoreData().setPayInfo(null);
		if (storedOrder != null)
			RuntimeEnvironment.getApplication().getSharedPreferences("fee", 0).edit().putString("default", storedOrder).commit();
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** Runs the main looper and each pay activity or service started, until nothing more is started. */
	public static void runStarted() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent activity = app.getNextStartedActivity();
			Intent service = app.getNextStartedService();
			if (activity == null && service == null)
				return;
			if (activity != null)
				Robolectric.buildActivity(SFoxStartPayActivity.class, activity).setup();
			if (service != null)
				Robolectric.buildService(SFoxPayService.class, service).create().startCommand(0, 0);
		}
	}

	public static boolean logged(String tag, String regex) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.matches(regex))
				return true;
		return false;
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}
}
