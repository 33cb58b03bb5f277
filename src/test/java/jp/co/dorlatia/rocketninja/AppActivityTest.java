/*
 * Checks that launching AppActivity starts Flurry, Millennial Media and AdColony, that
 * continueGame reaches the native half, and that destroying the activity ends the Flurry session.
 */
package jp.co.dorlatia.rocketninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppActivityTest extends GameTest {
	@Test
	public void launchStartsEveryPartAndLoadsTheNativeHalf() {
		launch();
		assertTrue(logs("Flurry").get(0).startsWith("session begun FLURRY_API_KEY"));
		assertEquals(Arrays.asList("initialize jp.co.dorlatia.rocketninja"), logs("MMSDK"));
		assertEquals(Arrays.asList("configure ADCOLONY_APP_ID [ADCOLONY_ZONE_ID]"), logs("AdColony"));

		AppActivity.continueGame();
		assertEquals(Arrays.asList("continueGame"), nativeCalls());
	}

	@Test
	public void quitEndsTheFlurrySession() {
		// setup runs create, start and resume before destroy; index 1 skips the session-begun
		// line.
		Robolectric.buildActivity(AppActivity.class).setup().destroy();
		assertEquals("session ended", logs("Flurry").get(1));
	}
}
