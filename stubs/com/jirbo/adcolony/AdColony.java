// Stand-in for the AdColony SDK: configure keeps the app's zones, whose ads are then ready.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AdColony {
	static final Set<String> sZones = new HashSet<String>();

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		sZones.addAll(Arrays.asList(zoneIds));
		Log.i("AdColony", "configure " + appId + " " + Arrays.toString(zoneIds));
	}
}
