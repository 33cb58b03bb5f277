package jp.co.dorlatia.rocketninja;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Launches AppActivity as Android does and reads what reached each service's log. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	static AppActivity launch(Intent intent) {
		return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
	}

	static AppActivity launch() {
		return launch(null);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag) {
		idle();
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/** The native half's callbacks, in the order they came. */
	static List<String> nativeCalls() {
		return logs("cocos2dcpp");
	}

	static Intent nextStarted(AppActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
