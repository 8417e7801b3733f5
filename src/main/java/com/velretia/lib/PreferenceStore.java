/*
 * Reads strings from a private SharedPreferences file named by the given name with the
 * custom_pref_ prefix.
 */
package com.velretia.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore 
{
	private SharedPreferences prefs;
	
	public PreferenceStore(Context context, String name)
	{
		prefs = context.getSharedPreferences("custom_pref_" + name, Context.MODE_PRIVATE);
	}
	
	public String getString(String name, String defValue)
	{
		return prefs.getString(name, defValue);
	}
}
