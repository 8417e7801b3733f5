/*
 * Process-wide list of pay activities. finishAll finishes every activity in the list and then
 * empties it, so a later finishAll does not finish the same activities again.
 */
package com.eldabex.pay.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SFoxApp {

    private static SFoxApp instance = new SFoxApp();
    
    private final List<Activity> activities = new ArrayList<Activity>();
    
    public static SFoxApp getInstance() {
        return instance;
    }
    
    public void addActivity(Activity activity) {
        activities.add(activity);
    }
    
    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
