/*
 * Checks that each analytics call reaches both the Google Analytics stub and the Flurry stub.
 * Their lines show the tracking id, the screen name and the fields in sorted order.
 */
package jp.co.dorlatia.rocketninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AnalyticsTest extends GameTest {
	@Test
	public void sendAnalyticsReachesGoogleAnalyticsAndFlurry() {
		launch();
		AppActivity.sendAnalytics("Score", 7);
		assertEquals(Arrays.asList("UA-00000000-1 screen=Game {type=appview}",
				"UA-00000000-1 screen=Game {action=test, category=Score, type=event, value=7}"),
				logs("GoogleAnalytics"));
		// Index 1 skips Flurry's session line. The UID must be 36 characters of lower-case hex
		// digits and dashes, the text form of a UUID.
		assertTrue(logs("Flurry").get(1).matches("logEvent Score \\{UID=[0-9a-f-]{36}, value=7\\}"));
	}

	@Test
	public void sendAnalyticsSelfAdAddsTheLabel() {
		launch();
		AppActivity.sendAnalyticsSelfAd("SelfAd", 1, "OtherGame");
		assertEquals("UA-00000000-1 screen=Game {action=test, category=SelfAd, label=OtherGame, type=event, value=1}",
				logs("GoogleAnalytics").get(1));
		assertTrue(logs("Flurry").get(1).matches("logEvent SelfAd \\{APP=OtherGame, UID=[0-9a-f-]{36}, value=1\\}"));
	}

	@Test
	public void theUidStaysTheSameOnTheNextLaunch() {
		launch();
		AppActivity.sendAnalytics("First", 0);
		// The second launch must send the same UID as the first, so the UID is expected to persist
		// across launches rather than be made anew.
		launch();
		AppActivity.sendAnalytics("Second", 0);
		List<String> flurry = logs("Flurry");
		String uid = flurry.get(1).replaceAll(".*UID=([^,]*).*", "$1");
		assertEquals("logEvent Second {UID=" + uid + ", value=0}", flurry.get(3));
	}
}
