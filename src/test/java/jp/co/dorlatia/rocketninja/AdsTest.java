/*
 * Tests the game's ad calls against the stub SDKs, which log each ad shown; the native half's
 * callbacks are read from the "cocos2dcpp" log. Each test launches AppActivity, calls its static
 * methods and compares the logged lines in order.
 */
package jp.co.dorlatia.rocketninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AdsTest extends GameTest {
	@Test
	public void eachInterstitialShowsItsOwnAdAndReloads() {
		launch();
		AppActivity.showAdvertisementTitle();
		AppActivity.showAdvertisementPause();
		AppActivity.showAdvertisementRetry();
		// A second title ad is expected to show, so the unit must be loaded again after each
		// close. The stub's show logs nothing unless a request is loaded.
		AppActivity.showAdvertisementTitle();
		// The stub logs the simple class names of the request's network extras, so every request
		// is expected to carry both mediation extras.
		String extras = " InMobiAdapterExtras MillennialAdapterExtras";
		assertEquals(Arrays.asList("show ADMOB_TITLE_UNIT_ID" + extras, "show ADMOB_PAUSE_UNIT_ID" + extras,
				"show ADMOB_RESULT_UNIT_ID" + extras, "show ADMOB_TITLE_UNIT_ID" + extras), logs("AdMob"));
		assertEquals(Collections.nCopies(4, "responseImageAd"), nativeCalls());
	}

	@Test
	public void anInterstitialNotLoadedAnswersTheNativeHalfAtOnce() {
		ImageAds ads = new ImageAds(launch());
		// This ad was never loaded, so isLoaded is false and the native half is expected to be
		// answered without any show.
		ads.mAdsResult = new InterstitialAd(null);
		ads.imageShowResule();
		assertEquals(Arrays.asList("responseImageAd"), nativeCalls());
		assertEquals(Collections.emptyList(), logs("AdMob"));
	}

	@Test
	public void adColonyContinuesTheGame() {
		launch();
		AppActivity.showAdColony();
		assertEquals(Arrays.asList("show ADCOLONY_ZONE_ID"), logs("AdColony").subList(1, 2));
		assertEquals(Arrays.asList("continueGame"), nativeCalls());
	}

	@Test
	public void vungleContinuesTheGameOnceOnResume() {
		launch();
		AppActivity.showVungle();
		// The stub plays the whole Vungle ad at once, yet continueGame is held back until the
		// activity resumes. Two resumes still give it only once.
		assertEquals(Collections.emptyList(), nativeCalls());
		AppActivity.resumeActivity();
		AppActivity.resumeActivity();
		assertEquals(Arrays.asList("continueGame"), nativeCalls());
		assertEquals(Arrays.asList("playAd VUNGLE_APP_ID", "onResume", "onResume"), logs("Vungle"));
	}

	@Test
	public void pauseAndResumeClearTheTapDebounce() {
		AppActivity activity = launch();
		AppActivity.startRate();
		AppActivity.startRate();
		assertNotNull(nextStarted(activity));
		assertNull(nextStarted(activity));
		AppActivity.pauseActivity();
		AppActivity.startRate();
		assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());
		AppActivity.resumeActivity();
		AppActivity.startRate();
		assertNotNull(nextStarted(activity));
		assertEquals("onPause", logs("Vungle").get(0));
	}
}
