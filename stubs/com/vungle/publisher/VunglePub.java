// Stand-in for the Vungle SDK: once initialised, playAd plays a whole ad (logged under the tag
// "Vungle"); before that, the ad is unavailable.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public final class VunglePub {
	private static final VunglePub sInstance = new VunglePub();
	private static final int VIDEO_MILLIS = 15000;
	private String mAppId;
	private EventListener[] mListeners = new EventListener[0];

	public static VunglePub getInstance() {
		return sInstance;
	}

	public void init(Context context, String appId) {
		mAppId = appId;
	}

	public void setEventListeners(EventListener... listeners) {
		mListeners = listeners;
		for (EventListener l : mListeners) l.onAdPlayableChanged(mAppId != null);
	}

	public void onPause() {
		Log.i("Vungle", "onPause");
	}

	public void onResume() {
		Log.i("Vungle", "onResume");
	}

	public void playAd() {
		for (EventListener l : mListeners) {
			if (mAppId == null) {
				l.onAdUnavailable("not initialised");
				continue;
			}
			Log.i("Vungle", "playAd " + mAppId);
			l.onAdStart();
			l.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
			l.onAdEnd(true);
		}
	}
}
