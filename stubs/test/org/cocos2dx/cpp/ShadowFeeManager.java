package org.cocos2dx.cpp;

import android.util.Log;

import com.pridavel.fee.FeeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the game's native (C++) side: FeeManager's native calls are written to logcat. */
@Implements(FeeManager.class)
public class ShadowFeeManager {

	@Implementation
	protected static void nativePaySucc(String itemid) {
		Log.i("native", "nativePaySucc " + itemid);
	}

	@Implementation
	protected static void nativePayFail(String itemid) {
		Log.i("native", "nativePayFail " + itemid);
	}
}
