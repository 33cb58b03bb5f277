/*
 * Sends game events to both Google Analytics and Flurry, and tags each Flurry event with a random
 * identifier kept per install. The constructor loads or creates that identifier in shared
 * preferences and starts Flurry, so it must run before any send. The combined send methods read
 * the screen name from resources and pass the event to one Google Analytics method and one Flurry
 * method. Google Analytics trackers are created lazily and cached per tracker name. AppActivity
 * calls releaseFlurry from onDestroy to end the Flurry session.
 */
package jp.co.dorlatia.rocketninja;

import android.content.Context;
import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AnalyticsAds
{
	private AppActivity mActivity = null;
	/**
	 * "000" is also the default read from preferences when no UUID has been stored yet.
	 */
	private String mUUID = "000";
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
	/**
	 * Cache filled by getTracker, so each tracker name maps to one tracker for the life of this
	 * object.
	 */
	HashMap<TrackerName, Tracker> mTrackers = null;

	public AnalyticsAds(AppActivity activity)
	{
		mActivity = activity;
		SharedPreferences pref = mActivity.getSharedPreferences("RocketNinja.UUID", Context.MODE_PRIVATE);
		if(pref != null){
			mUUID = pref.getString("UUID", "000");
		}
		// On first run a random UUID is made and committed at once, so later launches read back
		// the same value and all Flurry events from one install share a UID.
		if(mUUID == "000"){
			mUUID = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("UUID", mUUID);
			editor.commit();
		}
		
		mTrackers = new HashMap<TrackerName, Tracker>();
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(mActivity, mActivity.getString(R.string.flurry_id));
	}
	
	
	public void sendAnalytics(final String category, final int iValue)
	{
		sendGoogleAnalytics(mActivity.getString(R.string.screenName), category, iValue);
		sendFlurry(category, iValue);
	}
	public void sendAnalyticsSelfAd(final String category, final int iValue, final String label)
	{
		sendGoogleAnalyticsSelfAd(mActivity.getString(R.string.screenName), category, iValue, label);
		sendFlurrySelfAd(category, iValue, label);
	}
	
	
	/**
	 * Sets the screen name on the shared app tracker, sends an app view and then an event with a
	 * fixed action, and clears the screen name so later hits through the same tracker don't carry
	 * it.
	 */
	public void sendGoogleAnalytics(final String screenName, final String category, final int iValue)
	{
		Tracker tracker = getTracker(TrackerName.APP_TRACKER);

		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.AppViewBuilder().build());
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory(category)
		.setAction("test")
		.setValue(iValue)
		.build());
		tracker.setScreenName(null);
	}

	/**
	 * Same sequence as sendGoogleAnalytics, with the label added to the event.
	 */
	public void sendGoogleAnalyticsSelfAd(final String screenName, final String category, final int iValue, final String label)
	{
		Tracker tracker = getTracker(TrackerName.APP_TRACKER);

		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory(category)
		.setAction("test")
		.setLabel(label)
		.setValue(iValue)
		.build());
		tracker.setScreenName(null);
	}
	
	/**
	 * Flurry takes the category as the event name; the value goes as a decimal string (for example
	 * 12 becomes "12") next to the install UID.
	 */
	public void sendFlurry(final String category, final int iValue)
	{
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("value", Integer.toString(iValue));
		articleParams.put("UID", mUUID);
		FlurryAgent.logEvent(category, articleParams);
	}
	
	/**
	 * Adds the label under the "APP" key, on top of the value and the UID.
	 */
	public void sendFlurrySelfAd(final String category, final int iValue, final String label)
	{
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("value", Integer.toString(iValue));
		articleParams.put("UID", mUUID);
		articleParams.put("APP", label);
		FlurryAgent.logEvent(category, articleParams);
	}
	
	public void releaseFlurry()
	{
		FlurryAgent.onEndSession(mActivity);
	}

	/**
	 * Synchronized so two callers can't both miss the cache and create two trackers for one name.
	 * APP_TRACKER is built from the property id string resource; GLOBAL_TRACKER and
	 * ECOMMERCE_TRACKER both come from the global_tracker XML configuration.
	 */
	synchronized Tracker getTracker(TrackerName trackerId)
	{
		if (!mTrackers.containsKey(trackerId))
		{
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(mActivity);
			Tracker t = trackerId == TrackerName.APP_TRACKER ?
			                analytics.newTracker(mActivity.getString(R.string.analytics_property_id)) :
			              trackerId == TrackerName.GLOBAL_TRACKER ?
			                analytics.newTracker(R.xml.global_tracker) :
			              analytics.newTracker(R.xml.global_tracker);
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}

	
}
