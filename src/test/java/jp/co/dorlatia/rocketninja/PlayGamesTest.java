/*
 * Tests the Play Games calls against the stub activity's sign-in flag, which only
 * signInGoogleAcount sets. While signed out, no screen opens and nothing is sent. Once signed in,
 * the leaderboard and achievement screens open with request code 10001, and scores and unlocks are
 * logged.
 */
package jp.co.dorlatia.rocketninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class PlayGamesTest extends GameTest {
	@Test
	public void signedOutNothingIsShownOrSentYetTapsAreDebounced() {
		AppActivity activity = launch();
		AppActivity.startGoogleRanking(0);
		AppActivity.pauseActivity();
		AppActivity.startGoogleAchievements();
		AppActivity.startSubmitScore(100);
		AppActivity.startSubmitAchievements("achievement");
		AppActivity.signInGoogleAcount();
		// The stub signs in at once, yet this ranking call still opens nothing, because no pause
		// has cleared the tap guard since the earlier taps.
		AppActivity.startGoogleRanking(0);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(logs("Games").isEmpty());
	}

	@Test
	public void signedInRankingAchievementsScoresAndUnlocksReachPlayGames() {
		AppActivity activity = launch();
		AppActivity.signInGoogleAcount();
		assertTrue(activity.isSignedIn());

		AppActivity.startGoogleRanking(0);
		IntentForResult ranking = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("games.SHOW_ALL_LEADERBOARDS", ranking.intent.getAction());
		assertEquals(10001, ranking.requestCode);
		// The pause clears the tap guard, so the achievements screen can open right after the
		// ranking screen.
		AppActivity.pauseActivity();
		AppActivity.startGoogleAchievements();
		IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("games.SHOW_ACHIEVEMENTS", achievements.intent.getAction());
		assertEquals(10001, achievements.requestCode);

		AppActivity.startSubmitScore(1234);
		AppActivity.startSubmitAchievements("first_flight");
		assertEquals(java.util.Arrays.asList("submitScore LEADERBOARD_ID_DISTANCE 1234", "unlock first_flight"),
				logs("Games"));
	}
}
