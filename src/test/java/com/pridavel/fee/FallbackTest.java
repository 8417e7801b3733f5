/*
 * Tests how FeeManager passes an item to the next billing SDK in the pay order when one fails,
 * with "1,3" stored as the order.
 */
package com.pridavel.fee;

import static org.cocos2dx.cpp.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zywx.myepay.MyEPay;

import org.cocos2dx.cpp.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FallbackTest {

	@Test
	public void unpaidSdkHandsItemToNext() throws Exception {
		Host.start("1,3");
		MyEPay.paid = true;
		// Zhifu (SDK 1) stays unpaid and MyEPay (SDK 3) pays, so item 00 moves on to MyEPay,
		// succeeds, and leaves "3" as the current SDK.
		FeeManager.tryPay("00");
		FeeManagerTest.idle();
		assertTrue(logged("Zhifu", "pay name=复活.*"));
		assertTrue(logged("MyEPay", "startPay propID=00 .*"));
		assertTrue(logged("native", "nativePaySucc 00"));
		assertEquals("3", FeeManager.mCurrSdk.getId());
	}

	@Test
	public void noneLeftFailsAndStartsOrderAgain() throws Exception {
		Host.start("1,3");
		FeeManager.tryPay("01");
		FeeManagerTest.idle();
		assertTrue(logged("MyEPay", "startPay propID=01 .*"));
		assertTrue(logged("native", "nativePayFail 01"));
		// After every SDK has failed, the order returns to the stored "1,3" and mPaying clears, so
		// the next tryPay starts again at SDK 1.
		assertEquals("1,3", FeeManagerTest.order());
		assertFalse(FeeManager.mPaying);
	}

	@Test
	public void tryPayWhilePayingIsIgnored() throws Exception {
		Host.start("1");
		FeeManager.tryPay("00");
		// A tryPay made while another is pending is dropped, not queued: there is only one Zhifu
		// log line and no result for 01.
		FeeManager.tryPay("01");
		FeeManagerTest.idle();
		assertEquals(1, ShadowLog.getLogsForTag("Zhifu").size());
		assertTrue(logged("native", "nativePayFail 00"));
		assertFalse(logged("native", ".*01"));
	}
}
