/*
 * Robolectric tests of the pay flow through PayCore. They start AppActivity, feed pay-server
 * replies in as request code 301, call uniPay the way the game's wrapper does, and run the
 * activities and services that uniPay starts through Host.runStarted. Every status code the
 * caller's listener receives is appended to codes, so each assertion checks the whole sequence up
 * to that point.
 */
package com.eldabex.pay;

import static org.cocos2dx.cpp.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.eldabex.pay.activity.SFoxStartPayActivity;
import com.eldabex.pay.item.SFoxChannelInfo;
import com.eldabex.pay.item.SFoxOrderInfo;
import com.eldabex.pay.platform.SFoxPlatform;
import com.eldabex.pay.platform.listener.SFoxCallbackListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Host;
import org.cocos2dx.cpp.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayCoreTest {

	final List<Integer> codes = new ArrayList<Integer>();

	Activity activity;

	void start(String channels) throws Exception {
		activity = Host.start(null).get();
		// Clearing the registered types and setting "40" as the default makes each test begin with
		// no pay type at all, so any channel yields 8005 until the test registers one.
		PayCore.registeredPayTypes.clear();
		PayCore.getInstance().setDefaultPayType("40");
		// Code 0 with request code 301 makes PayCore parse the text as a server answer, without
		// any network.
		if (channels != null)
			PayCore.getInstance().onRequestComplete(0, 301, channels);
	}

	/** uniPay as EldaBexPayBase calls it. */
	void send() {
		SFoxOrderInfo order = new SFoxOrderInfo();
		order.setOrderNo("n1");
		order.setPrice("800");
		SFoxPlatform.getInstance().uniPay(activity, order, new SFoxCallbackListener<SFoxOrderInfo>() {
			@Override
			public void callback(int statusCode, SFoxOrderInfo data) {
				codes.add(statusCode);
			}
		});
	}

	void pay() {
		send();
		// The pay runs in the activity or service that uniPay starts, so results appear only after
		// runStarted.
		Host.runStarted();
	}

	@Test
	public void initKeepsChannelInfoFromPayServer() throws Exception {
		StubServer.channels = "{\"status\":\"1\",\"payMode\":1,\"channels\":[{\"channelType\":\"60\",\"fail_next\":1}]}";
		try {
			Host.start(null);
			// The reply arrives on the HttpRequest thread, so the test polls for it instead of
			// checking once.
			Host.waitFor(() -> PayCore.getCoreData().getPayInfo() != null);
		} finally {
			StubServer.channels = null;
		}
		// The request path and the appId, which is the package name from SFoxPlatform.init,
		// identify the request that fetched the channels.
		assertTrue(StubServer.requests.stream().anyMatch(r -> r.matches("/sdk/api/pay/sms_req .*\"appId\":\"org.cocos2dx.cpp\".*")));
		PayInfo info = PayCore.getCoreData().getPayInfo();
		assertEquals(1, info.getPayMode().intValue());
		SFoxChannelInfo channel = info.getChannels().get(0);
		assertEquals("60", channel.getChannelType());
		assertEquals(1, channel.getFail_next());
		assertTrue(logged("ChannelPayType", "setChannelInfo 60 fail_next=1"));
	}

	@Test
	public void replyWithoutStatusOneOrJsonKeepsNoPayInfo() throws Exception {
		// Status "0" is rejected even though channels are present. The later calls show that
		// non-JSON text and HttpRequest's failure form (-1, null) are rejected too.
		start("{\"status\":\"0\",\"payMode\":1,\"channels\":[{\"channelType\":\"55\"}]}");
		assertNull(PayCore.getCoreData().getPayInfo());
		PayCore.getInstance().onRequestComplete(0, 301, "<html>busy</html>");
		assertNull(PayCore.getCoreData().getPayInfo());
		PayCore.getInstance().onRequestComplete(-1, 301, null);
		assertNull(PayCore.getCoreData().getPayInfo());
	}

	@Test
	public void thirdPayThroughDefaultPayType() throws Exception {
		start(null);
		int asked = StubServer.requests.size();
		pay();
		// With no pay info and no registered "40", the caller gets 8005, yet an SMS request
		// carrying order number n1 is still sent.
		assertEquals(Arrays.asList(8005), codes);
		Host.waitFor(() -> StubServer.requests.stream().skip(asked).anyMatch(r -> r.contains("\"orderId\":\"n1\"")));
		BasicPayType type = new BasicPayType();
		type.setPayType("40");
		BasicPayType.paidTypes.add("40");
		PayCore.getInstance().registerPayType("40", type);
		pay();
		// Once "40" is registered and marked paid, the default path answers 0.
		assertEquals(Arrays.asList(8005, 0), codes);
		PayCore.getInstance().setDefaultPayType("41");
		pay();
		assertEquals(Arrays.asList(8005, 0, 8005), codes);
		// payWithType returns true only for a registered type. Its callback arrives only after
		// runStarted, and that callback appends the fourth code.
		assertTrue(PayCore.getInstance().payWithType("40"));
		Host.runStarted();
		assertEquals(Arrays.asList(8005, 0, 8005, 0), codes);
		assertFalse(PayCore.getInstance().payWithType("41"));
	}

	@Test
	public void modeFivePaysInServiceAndAnswersAtOnce() throws Exception {
		// Pay mode 5 runs through the service. Both channels are tried even though both answer
		// unpaid, and the caller still receives 0 immediately.
		start("{\"status\":\"1\",\"payMode\":5,\"channels\":[{\"channelType\":\"55\",\"fail_next\":1},{\"channelType\":\"56\"}]}");
		pay();
		assertTrue(logged("BasicPayType", "thirdPay 55 price=800 unpaid"));
		assertTrue(logged("BasicPayType", "thirdPay 56 price=800 unpaid"));
		assertEquals(Arrays.asList(0), codes);
		start("{\"status\":\"1\",\"payMode\":5}");
		pay();
		// Mode 5 with no channels answers 1000.
		assertEquals(Arrays.asList(0, 1000), codes);
	}

	@Test
	public void otherModePaysInActivityAndFallsToNextChannel() throws Exception {
		start("{\"status\":\"1\",\"payMode\":1,\"channels\":[{\"channelType\":\"55\",\"fail_next\":1},{\"channelType\":\"56\"}]}");
		// Channel 55 is unpaid with fail_next 1, so the failure passes on to 56, which is marked
		// paid.
		BasicPayType.paidTypes.add("56");
		send();
		Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// uniPay starts the pay activity at index 0, the first channel.
		assertEquals(0, first.getIntExtra("index", -1));
		SFoxStartPayActivity payActivity = Robolectric.buildActivity(SFoxStartPayActivity.class, first).setup().get();
		Host.runStarted();
		assertTrue(logged("BasicPayType", "thirdPay 55 price=800 unpaid"));
		assertTrue(logged("BasicPayType", "thirdPay 56 price=800 paid"));
		// When the pay ends, the first pay activity is finishing and the progress dialog it opened
		// is closed.
		assertTrue(payActivity.isFinishing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("支付中...", shadowOf((ProgressDialog) dialog).getMessage());
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList(0), codes);
	}

	@Test
	public void failureReachesCallerOnFailNextZeroOrLastChannel() throws Exception {
		start("{\"status\":\"1\",\"payMode\":1,\"channels\":[{\"channelType\":\"55\",\"fail_next\":0},{\"channelType\":\"56\"}]}");
		pay();
		// fail_next 0 on 55 stops the pay before 56 is tried, and 1001 reaches the caller.
		assertFalse(logged("BasicPayType", "thirdPay 56.*"));
		assertEquals(Arrays.asList(1001), codes);
		start("{\"status\":\"1\",\"payMode\":1,\"channels\":[{\"channelType\":\"55\",\"fail_next\":1},{\"channelType\":\"56\",\"fail_next\":1}]}");
		pay();
		// With fail_next 1 on both channels, the last channel's failure still reaches the caller
		// as 1001.
		assertTrue(logged("BasicPayType", "thirdPay 56.*"));
		assertEquals(Arrays.asList(1001, 1001), codes);
	}

	@Test
	public void destoryReleasesPayCore() throws Exception {
		ActivityController<AppActivity> app = Host.start(null);
		BasicPayType type = new BasicPayType();
		type.setPayType("40");
		PayCore.getInstance().registerPayType("40", type);
		// Destroying AppActivity calls detory on each listed type, including "40" which the test
		// registered itself. It also releases SdkManager, and afterwards "40" can no longer be
		// paid.
		app.destroy();
		for (String payType : new String[] { "55", "56", "60", "40" })
			assertTrue(logged("BasicPayType", "detory " + payType));
		assertTrue(logged("SdkManager", "release"));
		assertFalse(PayCore.getInstance().payWithType("40"));
	}
}
