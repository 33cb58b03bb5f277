// Stand-in for Millennial Media's SDK: initialisation is logged under the tag "MMSDK".
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;

public final class MMSDK {
	public static void initialize(Context context) {
		Log.i("MMSDK", "initialize " + context.getPackageName());
	}
}
