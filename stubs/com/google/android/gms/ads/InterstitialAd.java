// Stand-in for AdMob's interstitial: each load is filled at once; show logs the unit id under the
// tag "AdMob" with the request's network extras, and the ad is then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener = new AdListener() {};
	private AdRequest mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		mLoaded = request;
	}

	public boolean isLoaded() {
		return mLoaded != null;
	}

	public void show() {
		if (mLoaded == null) return;
		StringBuilder extras = new StringBuilder();
		for (Class<?> network : mLoaded.networkExtras.keySet()) extras.append(' ').append(network.getSimpleName());
		Log.i("AdMob", "show " + mAdUnitId + extras);
		mLoaded = null;
		mAdListener.onAdClosed();
	}
}
