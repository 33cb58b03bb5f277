/*
 * Plays looping background music by streaming raw PCM from memory into an AudioTrack on a worker
 * thread. bgmPreload must run first: it reads the whole music resource into bgmData and creates
 * the 48 kHz stereo 16-bit stream track that the playback methods use. playBackgroundMusic starts
 * the track and the worker. While the track plays, run copies bgmData into it in 2 KB blocks, so
 * pausing or stopping the track halts feeding without ending the thread. thread_stop ends the
 * worker, and releaseAudioThread frees the track.
 */
package jp.co.dorlatia.rocketninja;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AudioThread implements Runnable{

	private Thread _thread = null;
	/**
	 * Set by thread_stop and checked by run at the top of each pass; the worker exits at its next
	 * check.
	 */
	private boolean stop_flag;
	private boolean wait_flag;

	private AppActivity activity = null;
	private byte[] bgmData = null;
	private AudioTrack bgmTrack = null;
	private boolean isBgmPause = false;

	/**
	 * The next byte of bgmData to copy. It stays within [0, bgmData.length) between blocks and is
	 * reset to 0 by each playBackgroundMusic.
	 */
	private int pos = 0;

	/**
	 * Block size copied per pass. At 48 kHz stereo 16-bit (4 bytes per frame), 2048 bytes is 512
	 * frames, about 10.7 ms of sound.
	 */
	private final int BUFFER_SIZE = 2 * 1024;
	private final int SAMPLING_RATE = 48000;
	private final boolean isLoop = true;

	public AudioThread(AppActivity activity) {
		this.activity = activity;
	}

	public void releaseAudioThread() {
		bgmTrack.release();
		bgmData = null;
	}

	public void thread_start(){
		if (BuildConfig.DEBUG) Log.d("AuditThread", "thread_start");
		// Starts a worker only when none is running; run clears _thread on exit so that a later
		// call can start a new one.
		if(_thread == null){
			stop_flag = false;
			wait_flag = false;
			_thread = new Thread(this);
			_thread.start();
		}
	}
	public void thread_stop(){
		if (BuildConfig.DEBUG) Log.d("AuditThread", "thread_stop");
		if ( _thread != null ) 
		{
			stop_flag = true;
			thread_notify();
		}
	}
	/**
	 * Only sets the flag; run blocks at the end of its current pass, after any write and the
	 * sleep.
	 */
	public void thread_wait(){
		if (BuildConfig.DEBUG) Log.d("AuditThread", "thread_wait");
		if ( _thread != null ){
			wait_flag = true;
		}
	}
	public void thread_notify(){
		if (BuildConfig.DEBUG) Log.d("AuditThread", "thread_notify");
		if ( _thread != null ){
			wait_flag = false;
			synchronized(this){
				try{
					notify();
				}
				catch(Exception e){
				}
			}
		}
	}

	@Override
	public void run() {
		byte[] buff = new byte[BUFFER_SIZE];

		while(true){
			if(stop_flag)
			{
				if (BuildConfig.DEBUG) Log.d("AuditThread", "exit");
				_thread = null;
				return;
			}

			// feed the BGM data into the track, wrapping around at its end
			if(bgmTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
				// For example, with 3000 bytes of data the second block copies bytes 2048..2999
				// and then 0..1095, leaving pos at 4096 % 3000 = 1096.
				for(int i = 0; i < buff.length; i++){
					buff[i] =  bgmData[pos++% bgmData.length];
				}
				// Kept within the data, so long play can't overflow it into a negative index.
				pos %= bgmData.length;
				// In stream mode, write blocks until the track has room, which paces this loop to
				// the playback rate.
				bgmTrack.write(buff, 0, buff.length);
			}

			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// After thread_wait, the thread blocks here until thread_notify or thread_stop. The flag
			// is read under the lock that thread_notify takes, so a notify can't slip in before wait.
			synchronized(this){
				if(wait_flag){
					try{
						wait();
					}
					catch(Exception e){
					}
				}
			}

		}
	}

	public void bgmPreload(){
		InputStream in = null;
		ByteArrayOutputStream byteArrOut = null;

		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			in = activity.getResources().openRawResource(R.raw.bgm_game);
			byteArrOut = new ByteArrayOutputStream();
			while (true) {
				// Reads in BUFFER_SIZE chunks until read returns -1 at the end of the stream.
				// Nothing is decoded, so the resource must already be raw PCM in the track's
				// format.
				int size = in.read(buffer);
				if (size == -1) {
					break;
				}
				byteArrOut.write(buffer, 0, size);
			}
			bgmData = byteArrOut.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (byteArrOut != null) {
					byteArrOut.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The track buffer is the platform minimum for this format; run keeps it filled by writing
		// small blocks often.
		int bufferSize = AudioTrack.getMinBufferSize(SAMPLING_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);			
		bgmTrack =  new AudioTrack(
				AudioManager.STREAM_MUSIC,
				SAMPLING_RATE,
				AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT,
				bufferSize,
				AudioTrack.MODE_STREAM);		
	}
	/**
	 * Starts from the beginning of the data on every call and sets both channels to fVol.
	 */
	public void playBackgroundMusic(float fVol) {
		pos = 0;
		bgmTrack.setStereoVolume(fVol, fVol);
		bgmTrack.play();
		thread_start();
	}
	public void stopBackgroundMusic() {
		if(bgmTrack != null && bgmTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
			bgmTrack.stop();
			isBgmPause = false;
		}
	}
	public void pauseBackgroundMusic() {
		if(bgmTrack != null && bgmTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
			bgmTrack.pause();
			isBgmPause = true;
		}
	}
	/**
	 * Restarts only a track paused by pauseBackgroundMusic; a stopped track stays stopped, because
	 * stopBackgroundMusic clears isBgmPause.
	 */
	public void resumeBackgroundMusic() {
		if(bgmTrack != null && bgmTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING){
			if(isBgmPause){
				bgmTrack.play();
				isBgmPause = false;
			}
		}
	}

}
