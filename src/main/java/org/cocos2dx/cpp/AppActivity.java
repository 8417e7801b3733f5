/*
 * Game activity that hands three billing SDK wrappers to FeeManager in a fixed order, and destroys
 * FeeManager when the activity is destroyed.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.pridavel.fee.FeeBase;
import com.pridavel.fee.FeeManager;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order of this list becomes the default pay order. FeeManagerTest sees ids "1,2,3"
		// when no order is stored.
		List<FeeBase> sdk = new ArrayList<FeeBase>();
		sdk.add(new FirstPayXxl(this));
		sdk.add(new EldaBexPayXxl(this));
		sdk.add(new ZhiyouPayXxl(this));
		FeeManager.getInstance().init(this, sdk);
	}

	@Override
	protected void onDestroy() {
		// Releases FeeManager before the activity itself is torn down.
		FeeManager.getInstance().Destory();
		super.onDestroy();
	}
}
