// Stand-in for the InMobi mediation extras: the player's income sent with an ad request.
package com.google.ads.mediation.inmobi;

public final class InMobiAdapterExtras {
	int mIncome;

	public void setIncome(int income) {
		mIncome = income;
	}
}
