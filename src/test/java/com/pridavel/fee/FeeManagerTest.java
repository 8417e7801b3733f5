/*
 * Tests of FeeManager with the three billing SDKs. They cover the pay order taken from init, from
 * stored prefs and from the config server, a purchase through each SDK, the progress dialog, app
 * meta-data and PreferenceStore. order() reads the current order, and idle() runs queued
 * main-thread work.
 */
package com.pridavel.fee;

import static org.cocos2dx.cpp.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.eldabex.pay.BasicPayType;
import com.eldabex.pay.PayCore;
import com.velretia.Zhifu;
import com.velretia.lib.PreferenceStore;
import com.zywx.myepay.MyEPay;

import org.cocos2dx.cpp.Host;
import org.cocos2dx.cpp.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeeManagerTest {

	static String order() {
		// Puts the current SDK's id first, followed by the remaining list, for example "1,2,3"
		// after a plain start.
		StringBuilder sb = new StringBuilder(FeeManager.mCurrSdk.getId());
		for (FeeBase sdk : FeeManager.mListSdk)
			sb.append(",").append(sdk.getId());
		return sb.toString();
	}

	static void idle() {
		// Runs all work queued on the main looper, so that results queued there take effect before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startPaysInInitOrderElseStoredOrder() throws Exception {
		Host.start(null);
		// Without a stored order, AppActivity's list order is used. A stored "3,1" replaces it,
		// and SDK 2 is left out.
		assertEquals("1,2,3", order());
		Host.start("3,1");
		assertEquals("3,1", order());
	}

	@Test
	public void payOrderFromConfigServerIsStoredAndKept() throws Exception {
		StubServer.order = "3,1";
		Activity activity;
		try {
			activity = Host.start(null).get();
			// The config server's order arrives asynchronously, so the test polls until it becomes
			// current.
			Host.waitFor(() -> "3,1".equals(order()));
		} finally {
			StubServer.order = null;
		}
		SharedPreferences sp = activity.getSharedPreferences("fee", 0);
		// The order is stored under the key "default" in the "fee" prefs, the same place where
		// Host.start writes stored orders.
		assertEquals("3,1", sp.getString("default", null));
		int asked = StubServer.requests.size();
		Host.start(null);
		// The test waits for the next config request plus a short margin. This shows that a reply
		// without an order leaves the stored "3,1" in place.
		Host.waitFor(() -> StubServer.requests.size() > asked);
		Thread.sleep(300);
		assertEquals("3,1", order());
	}

	@Test
	public void buyThroughFirstPay() throws Exception {
		Host.start("1");
		Zhifu.paid = true;
		FeeManager.tryPay("00");
		idle();
		// Item 00 goes to Zhifu at price 8.0, with a serial that begins with the OUR_CHANNELID
		// value checked in appMetaData.
		assertTrue(logged("Zhifu", "pay name=复活 desc=复活道具 price=8.0 serial=XXL0001\\d{5}001001"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("支付中...", shadowOf((ProgressDialog) dialog).getMessage());
		// The progress dialog is shown during the pay and closed once it ends.
		assertFalse(dialog.isShowing());
		assertTrue(logged("UMGameAgent", "pay money=8.0 coin=0.0 source=5"));
		assertTrue(logged("native", "nativePaySucc 00"));
	}

	@Test
	public void buyThroughEldaBex() throws Exception {
		Host.start("2");
		BasicPayType.paidTypes.add("55");
		// Feeding the channel reply directly means channel 55 is ready without any server round
		// trip.
		PayCore.getInstance().onRequestComplete(0, 301, "{\"status\":\"1\",\"payMode\":1,\"channels\":[{\"channelType\":\"55\"}]}");
		FeeManager.tryPay("01");
		Host.runStarted();
		// Item 01 reaches the pay type as price 1000, while the analytics log reports 10.0.
		assertTrue(logged("BasicPayType", "thirdPay 55 price=1000 paid"));
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("UMGameAgent", "pay money=10.0 coin=0.0 source=5"));
		assertTrue(logged("native", "nativePaySucc 01"));
	}

	@Test
	public void buyThroughZhiyou() throws Exception {
		Host.start("3");
		MyEPay.paid = true;
		FeeManager.tryPay("02");
		idle();
		// MyEPay receives the prop id and a serial that begins with the same channel id.
		assertTrue(logged("MyEPay", "startPay propID=02 serial=XXL0001\\d{5}1001"));
		assertTrue(logged("UMGameAgent", "pay money=10.0 coin=0.0 source=5"));
		assertTrue(logged("native", "nativePaySucc 02"));
	}

	@Test
	public void showAndHideDialog() throws Exception {
		Host.start(null);
		// The method names are spelled as FeeManager declares them.
		FeeManager.getInstance().showDiaolog();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		FeeManager.getInstance().hideDiaolog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void appMetaData() throws Exception {
		Activity activity = Host.start(null).get();
		assertEquals("XXL0001", FeeManager.getAppMetaData(activity, "OUR_CHANNELID"));
		// A null activity and an empty key both give null instead of throwing.
		assertNull(FeeManager.getAppMetaData(null, "OUR_CHANNELID"));
		assertNull(FeeManager.getAppMetaData(activity, ""));
	}

	@Test
	public void preferenceStoreReadsCustomPrefs() throws Exception {
		Activity activity = Host.start(null).get();
		activity.getSharedPreferences("custom_pref_game", 0).edit().putString("level", "7").commit();
		// PreferenceStore with the name "game" reads the "custom_pref_game" prefs, and a missing
		// key returns the given default.
		assertEquals("7", new PreferenceStore(activity, "game").getString("level", "0"));
		assertEquals("0", new PreferenceStore(activity, "game").getString("score", "0"));
	}
}
