// Stand-in for AdColony's video ad: ready once its zone is configured; show logs the zone under
// the tag "AdColony", then reports the ad started and the attempt finished.
package com.jirbo.adcolony;

import android.util.Log;

public final class AdColonyVideoAd extends AdColonyAd {
	private AdColonyAdListener mListener;

	public AdColonyVideoAd(String zoneId) {
		super(zoneId);
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		mListener = listener;
		return this;
	}

	public boolean isReady() {
		return AdColony.sZones.contains(mZoneId);
	}

	public void show() {
		Log.i("AdColony", "show " + mZoneId);
		mListener.onAdColonyAdStarted(this);
		mListener.onAdColonyAdAttemptFinished(this);
	}
}
