// Stand-in for the Flurry SDK: the session and each event are logged under the tag "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {
	private static boolean sLogEnabled;

	public static void setLogEnabled(boolean enabled) {
		sLogEnabled = enabled;
	}

	public static void init(Context context, String apiKey) {
		Log.i("Flurry", "session begun " + apiKey + (sLogEnabled ? " (verbose)" : ""));
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i("Flurry", "logEvent " + eventId + " " + new TreeMap<String, String>(parameters));
	}

	public static void onEndSession(Context context) {
		Log.i("Flurry", "session ended");
	}
}
