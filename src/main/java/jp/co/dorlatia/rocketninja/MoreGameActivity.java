/*
 * Fills the screen with a WebView that loads the URL held in the more_game_url string resource.
 */
package jp.co.dorlatia.rocketninja;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the store's page of the maker's games.
 */
public class MoreGameActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getString(R.string.more_game_url));
	}
}
