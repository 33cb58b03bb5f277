/*
 * Tests the background music thread through Robolectric's ShadowAudioTrack, whose listener
 * collects every buffer the track writes into mWritten. play launches the activity, reads the raw
 * bgm_game bytes and starts playback. looped builds what seamless looping from an offset should
 * produce, and awaitWritten polls until enough bytes arrive. Access to mWritten is locked because
 * the audio thread fills it while the test reads it.
 */
package jp.co.dorlatia.rocketninja;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;

public class BackgroundMusicTest extends GameTest {
	private final ByteArrayOutputStream mWritten = new ByteArrayOutputStream();
	private AudioTrack mTrack;
	private ActivityController<AppActivity> mController;
	private byte[] mMusic;

	@Test
	public void theFourCallsDriveTheLoopingTrack() throws Exception {
		play();
		// Asking for one byte more than the file proves the music wrapped. Comparing with
		// looped(0, …) shows the wrap left no gap or repeat.
		byte[] written = awaitWritten(mMusic.length + 1);
		assertTrue(written.length > mMusic.length);
		assertArrayEquals(looped(0, written.length), written);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, mTrack.getPlayState());

		AppActivity.pauseBackgroundMusic();
		assertEquals(AudioTrack.PLAYSTATE_PAUSED, mTrack.getPlayState());
		AppActivity.resumeBackgroundMusic();
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, mTrack.getPlayState());
		AppActivity.stopBackgroundMusic();
		// Resuming after a stop must not restart the track.
		AppActivity.resumeBackgroundMusic();
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, mTrack.getPlayState());
		mController.destroy();
	}

	@Test
	public void theLoopOutlastsItsByteCounterAndAWaitNotify() throws Exception {
		play();
		awaitWritten(1);
		Field field = AppActivity.class.getDeclaredField("mAudioThread");
		field.setAccessible(true);
		AudioThread audio = (AudioThread) field.get(mController.get());

		// About three hours of play brings the byte counter this close to its limit.
		AppActivity.pauseBackgroundMusic();
		Thread.sleep(100);
		field = AudioThread.class.getDeclaredField("pos");
		field.setAccessible(true);
		// Writing 6144 bytes from here carries pos past Integer.MAX_VALUE. The output must still
		// follow the loop from pos modulo the file length.
		long pos = Integer.MAX_VALUE - 3000;
		field.setInt(audio, (int) pos);
		clearWritten();
		AppActivity.resumeBackgroundMusic();
		byte[] written = awaitWritten(3 * 2048);
		assertTrue(written.length >= 3 * 2048);
		assertArrayEquals(looped(pos % mMusic.length, written.length), written);

		// thread_notify comes after the worker saw the wait flag but before it waits.
		audio.thread_wait();
		synchronized (audio) {
			Thread.sleep(200);
			audio.thread_notify();
		}
		clearWritten();
		// The notify must not be lost: at least 2048 more bytes are expected within five seconds.
		assertTrue(awaitWritten(2048).length >= 2048);
		mController.destroy();
	}

	private void play() throws Exception {
		mController = Robolectric.buildActivity(AppActivity.class).setup();
		// The listener runs on the thread that writes to the track, so both shared fields are set
		// under the mWritten lock.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			synchronized (mWritten) {
				mTrack = track;
				mWritten.write(data, 0, data.length);
			}
		});
		try (InputStream in = mController.get().getResources().openRawResource(R.raw.bgm_game)) {
			mMusic = in.readAllBytes();
		}
		AppActivity.playBackgroundMusic(0.5f);
	}

	private byte[] looped(long from, int length) {
		byte[] looped = new byte[length];
		// Byte i comes from (from + i) mod the file length. For example, with a 1000-byte file and
		// from 998, the first four bytes come from 998, 999, 0 and 1.
		for (int i = 0; i < length; i++) looped[i] = mMusic[(int) ((from + i) % mMusic.length)];
		return looped;
	}

	private byte[] awaitWritten(int length) throws InterruptedException {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
		while (written().length < length && System.nanoTime() < end) Thread.sleep(10);
		return written();
	}

	private void clearWritten() {
		synchronized (mWritten) {
			mWritten.reset();
		}
	}

	private byte[] written() {
		synchronized (mWritten) {
			return mWritten.toByteArray();
		}
	}
}
