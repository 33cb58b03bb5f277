// Stand-in for Google Analytics: makes trackers for a property id, given or read from the
// ga_trackingId of a tracker configuration XML.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class GoogleAnalytics {
	private final Context mContext;

	private GoogleAnalytics(Context context) {
		mContext = context;
	}

	/**
	 * Each call here makes a new instance, whereas the real getInstance returns one shared
	 * instance.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics(context.getApplicationContext());
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	public Tracker newTracker(int configResId) {
		String trackingId = null;
		try (XmlResourceParser p = mContext.getResources().getXml(configResId)) {
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e == XmlPullParser.START_TAG && "ga_trackingId".equals(p.getAttributeValue(null, "name"))) {
					trackingId = p.nextText();
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("unreadable tracker configuration", e);
		}
		return new Tracker(trackingId);
	}
}
