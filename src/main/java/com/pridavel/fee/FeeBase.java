/*
 * Contract for a payment channel: each holds its activity, returns an id that keys it in
 * FeeManager, and implements pricing, configuration, payment and teardown.
 */
package com.pridavel.fee;

import android.app.Activity;

public abstract class FeeBase 
{
	 protected Activity activity =null;
	 public  String mItemid="";
	 FeeBase(Activity  activity) 
	 {
		    this.activity= activity;
	 }
	 public abstract String getId();
	 public abstract void pay(String itemid);
	 public abstract void destroy();
	 public abstract void config(String itemid);
	 public abstract double getItemMoney(String itemid);
}
