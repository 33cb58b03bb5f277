/*
 * Tests the share, rate and link calls through the intents they start. install registers a fake
 * app, under a label, that answers image/jpg ACTION_SEND; screenshot writes a three-byte temporary
 * JPEG. The assert helpers check either the chosen app's class name and text, or the ACTION_VIEW
 * URL wrapped in a chooser. Without a matching app, Twitter and Facebook fall back to web pages
 * and Instagram shows an alert.
 */
package jp.co.dorlatia.rocketninja;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShareTest extends GameTest {
	private static void install(AppActivity activity, String label) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpg").addCategory(Intent.CATEGORY_DEFAULT);
		ResolveInfo info = new ResolveInfo();
		info.nonLocalizedLabel = label;
		info.activityInfo = new ActivityInfo();
		// The fake apps differ only by label, and assertSharedTo identifies the app by the class
		// name "app.<label>.Share".
		info.activityInfo.packageName = "app." + label;
		info.activityInfo.name = "app." + label + ".Share";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, info);
	}

	private static String screenshot() throws Exception {
		File file = File.createTempFile("shot", ".jpg");
		Files.write(file.toPath(), new byte[] {1, 2, 3});
		return file.getPath();
	}

	private static void assertSharedTo(String label, String text, Intent sent) {
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("app." + label + ".Share", sent.getComponent().getClassName());
		assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static void assertChooserFor(String url, Intent chooser) {
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, target.getAction());
		assertEquals(url, target.getDataString());
	}

	@Test
	public void installedAppsGetTheTextAndTheScreenshotCopy() throws Exception {
		AppActivity activity = launch();
		install(activity, "Twitter");
		install(activity, "facebook");
		install(activity, "Instagram");
		String shot = screenshot();
		AppActivity.startTwitter("tweet", shot);
		Intent tweet = nextStarted(activity);
		assertSharedTo("Twitter", "tweet", tweet);
		Uri copy = tweet.getParcelableExtra(Intent.EXTRA_STREAM);
		// EXTRA_STREAM must point to a file holding the screenshot's bytes. The later shares
		// expect the very same Uri.
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(copy.getPath()).toPath()));
		// Pausing between shares clears the tap guard, as resuming does before Instagram. Without
		// either, the next share would start nothing.
		AppActivity.pauseActivity();
		AppActivity.startFacebook("post", shot);
		Intent post = nextStarted(activity);
		assertSharedTo("facebook", "post", post);
		assertEquals(copy, post.getParcelableExtra(Intent.EXTRA_STREAM));
		AppActivity.resumeActivity();
		AppActivity.startInstagram(shot, "photo");
		Intent photo = nextStarted(activity);
		assertSharedTo("Instagram", "photo", photo);
		assertEquals(copy, photo.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void anUnreadableImageStillSharesTheText() {
		AppActivity activity = launch();
		// A lower-case "twitter" label is expected to be found, just as "Twitter" is in the first
		// test.
		install(activity, "twitter");
		AppActivity.startTwitter("no image", "/no/such/file.jpg");
		Intent tweet = nextStarted(activity);
		assertSharedTo("twitter", "no image", tweet);
		// The unreadable path yields no EXTRA_STREAM, but the text is still sent.
		assertNull(tweet.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void withoutTheAppsTheFallbacksOpen() throws Exception {
		AppActivity activity = launch();
		AppActivity.startTwitter("a b&c", screenshot());
		// The text is form-encoded into the web tweet URL: the space becomes + and & becomes %26.
		assertChooserFor("https://twitter.com/intent/tweet?text=a+b%26c", nextStarted(activity));
		AppActivity.startFacebook("post", screenshot());
		// Coming right after the Twitter fallback, this Facebook call is dropped by the tap guard;
		// the pause lets the next one through.
		assertNull(nextStarted(activity));
		AppActivity.pauseActivity();
		AppActivity.startFacebook("post", screenshot());
		assertChooserFor("https://www.facebook.com/", nextStarted(activity));
		AppActivity.pauseActivity();
		AppActivity.startInstagram(screenshot(), "photo");
		// idle runs what was posted to the main looper, so the alert exists before the latest
		// dialog is read.
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Instagram is not installed.", shadowOf(dialog).getMessage());
		assertNull(nextStarted(activity));
	}

	@Test
	public void rateAndLinksOpenTheirUrls() {
		AppActivity activity = launch();
		AppActivity.startRate();
		assertChooserFor("https://play.google.com/store?hl=ja", nextStarted(activity));
		// launchUrl starts a bare ACTION_VIEW intent, with no chooser, unlike rate.
		AppActivity.launchUrl("https://example.com/page");
		assertEquals("https://example.com/page", nextStarted(activity).getDataString());
	}

	@Test
	public void moreGamesOpensTheStorePageOnce() {
		AppActivity activity = launch();
		AppActivity.startMoreGame();
		Intent more = nextStarted(activity);
		// A second startMoreGame before any pause starts nothing.
		AppActivity.startMoreGame();
		assertNull(nextStarted(activity));
		// The intent from startMoreGame is handed to MoreGameActivity, whose WebView is the single
		// child of the content view.
		MoreGameActivity page = Robolectric.buildActivity(MoreGameActivity.class, more).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://play.google.com/store/apps/developer?id=DEVELOPER_ID",
				shadowOf(web).getLastLoadedUrl());
	}
}
