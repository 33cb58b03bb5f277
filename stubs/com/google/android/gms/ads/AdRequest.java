// Stand-in for AdMob's ad request: the test devices and network extras that a request carries.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	final List<String> testDevices;
	final Map<Class<?>, Object> networkExtras;

	private AdRequest(Builder builder) {
		testDevices = new ArrayList<String>(builder.testDevices);
		networkExtras = new LinkedHashMap<Class<?>, Object>(builder.networkExtras);
	}

	public static final class Builder {
		private final List<String> testDevices = new ArrayList<String>();
		private final Map<Class<?>, Object> networkExtras = new LinkedHashMap<Class<?>, Object>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		/** One extras object per ad network: a later one of the same class replaces the earlier. */
		public Builder addNetworkExtras(Object extras) {
			networkExtras.put(extras.getClass(), extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
