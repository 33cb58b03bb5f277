package jp.co.dorlatia.rocketninja;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;

public class BackgroundMusicTest extends GameTest {
	private final ByteArrayOutputStream mWritten = new ByteArrayOutputStream();
	private AudioTrack mTrack;

	@Test
	public void theFourCallsDriveTheLoopingTrack() throws Exception {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			synchronized (mWritten) {
				mTrack = track;
				mWritten.write(data, 0, data.length);
			}
		});
		AppActivity.playBackgroundMusic(0.5f);
		byte[] music;
		try (InputStream in = controller.get().getResources().openRawResource(R.raw.bgm_game)) {
			music = in.readAllBytes();
		}
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (written().length <= music.length && System.nanoTime() < end) Thread.sleep(10);
		byte[] written = written();
		assertTrue(written.length > music.length);
		byte[] looped = new byte[written.length];
		for (int i = 0; i < looped.length; i++) looped[i] = music[i % music.length];
		assertArrayEquals(looped, written);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, mTrack.getPlayState());

		AppActivity.pauseBackgroundMusic();
		assertEquals(AudioTrack.PLAYSTATE_PAUSED, mTrack.getPlayState());
		AppActivity.resumeBackgroundMusic();
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, mTrack.getPlayState());
		AppActivity.stopBackgroundMusic();
		AppActivity.resumeBackgroundMusic();
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, mTrack.getPlayState());
		controller.destroy();
	}

	private byte[] written() {
		synchronized (mWritten) {
			return mWritten.toByteArray();
		}
	}
}
