// Stand-in for AdMob's ad request: the network extras that a request carries.
package com.google.android.gms.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	final Map<Class<?>, Object> networkExtras;

	private AdRequest(Builder builder) {
		networkExtras = new LinkedHashMap<Class<?>, Object>(builder.networkExtras);
	}

	public static final class Builder {
		private final Map<Class<?>, Object> networkExtras = new LinkedHashMap<Class<?>, Object>();

		/** Test ads are what this stand-in serves to every device. */
		public Builder addTestDevice(String deviceId) {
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
