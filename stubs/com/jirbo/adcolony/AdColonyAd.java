// Stand-in for AdColony's ad: the zone it is shown from.
package com.jirbo.adcolony;

public abstract class AdColonyAd {
	final String mZoneId;

	AdColonyAd(String zoneId) {
		mZoneId = zoneId;
	}
}
