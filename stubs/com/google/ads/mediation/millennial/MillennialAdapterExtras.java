// Stand-in for the Millennial mediation extras: the player's income sent with an ad request.
package com.google.ads.mediation.millennial;

public final class MillennialAdapterExtras {
	int mIncomeInUsDollars;

	public void setIncomeInUsDollars(int income) {
		mIncomeInUsDollars = income;
	}
}
