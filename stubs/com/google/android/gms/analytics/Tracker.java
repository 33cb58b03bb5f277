// Stand-in for a Google Analytics tracker: each hit is logged under the tag "GoogleAnalytics"
// with its property id, the current screen name and its fields.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class Tracker {
	private final String mTrackingId;
	private String mScreenName;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("GoogleAnalytics", mTrackingId + " screen=" + mScreenName + " " + new TreeMap<String, String>(hit));
	}
}
