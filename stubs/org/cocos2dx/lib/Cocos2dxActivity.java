// Stand-in for the cocos2d-x engine's activity, with the Play Games sign-in members that the game
// calls. Not the engine: it loads the native half and keeps the player's sign-in state.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class Cocos2dxActivity extends Activity {
	private final GoogleApiClient mApiClient = new GoogleApiClient();
	private boolean mSignedIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dcpp");
	}

	public boolean isSignedIn() {
		return mSignedIn;
	}

	public void beginUserInitiatedSignIn() {
		mSignedIn = true;
		onSignInSucceeded();
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
