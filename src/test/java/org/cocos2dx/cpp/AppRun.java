package org.cocos2dx.cpp;

import com.pridavel.fee.FeeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: AppActivity under Robolectric with the stand-in servers answering
 * -Dorder and -Dchannels; buys each item of -Dbuy as the game would, then closes; logcat to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		StubServer.order = System.getProperty("order");
		StubServer.channels = System.getProperty("channels");
		ActivityController<AppActivity> app = Host.start(null);
		Host.waitFor(() -> StubServer.requests.size() >= 2);
		Thread.sleep(500);
		for (String item : System.getProperty("buy", "").split(",")) {
			if (!item.isEmpty()) {
				int toasts = ShadowToast.shownToastCount();
				FeeManager.tryPay(item);
				Host.runStarted();
				if (ShadowToast.shownToastCount() > toasts)
					System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		app.destroy();
	}
}
