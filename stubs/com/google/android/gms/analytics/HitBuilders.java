// Stand-in for Google Analytics' hit builders: each builds the fields of one hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
	public static class AppViewBuilder {
		final Map<String, String> mFields = new HashMap<String, String>();

		public AppViewBuilder() {
			// Plain keys such as "type" and "category" replace the real builders' hit parameter
			// keys, such as "&t" and "&ec".
			mFields.put("type", "appview");
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(mFields);
		}
	}

	public static class EventBuilder extends AppViewBuilder {
		public EventBuilder() {
			mFields.put("type", "event");
		}

		public EventBuilder setCategory(String category) {
			mFields.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			mFields.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			mFields.put("label", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			mFields.put("value", Long.toString(value));
			return this;
		}
	}
}
