/*
 * Hosts the Cocos2d-x game and gives native code static methods for sharing, ads, analytics,
 * audio, game services and local notifications. onCreate stores the instance in sActivity and
 * builds the helper objects that those static methods reach through it, so none of them may be
 * called before onCreate. mTouchDown lets one tap open only one external screen: the launch
 * methods set it, and it is cleared only in onCreate, pauseActivity and resumeActivity.
 * Notification times are saved in shared preferences, so a launch from a notification can report
 * how many days have passed.
 */
package jp.co.dorlatia.rocketninja;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.millennialmedia.android.MMSDK;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity implements SensorEventListener
{
	/**
	 * The live instance, set in onCreate and read by the static entry points.
	 */
	static AppActivity sActivity = null;

  /**
   * Becomes true once a launch method has opened another screen, and blocks further launches until
   * the activity is paused or resumed.
   */
  private boolean mTouchDown = false;
  private SocialShare mSocialShare = null;
  private ImageAds mImageAds = null;
  private VideoAds mVideoAds = null;
  private AnalyticsAds mAnalyticsAds = null;
  private AudioThread mAudioThread = null;
  /**
   * Made together with the activity, so a runnable posted here runs on the thread that built the
   * activity; the ad show methods rely on this.
   */
  public Handler mHandler = new Handler();
	/**
	 * Implemented in native code. ImageAds calls it when an interstitial closes or can't be shown,
	 * so the game can carry on.
	 */
	public native static void responseImageAd();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (BuildConfig.DEBUG) Log.d("AppActivity", "onCreate");
		sActivity = this;
		mTouchDown = false;
	  mSocialShare = new SocialShare(this);
	  mImageAds = new ImageAds(this);
	  mVideoAds = new VideoAds(this);
	  mAnalyticsAds = new AnalyticsAds(this);
	  mAudioThread = new AudioThread(this);
	  // Reads the whole music resource into memory and creates the audio track that
	  // playBackgroundMusic needs.
	  mAudioThread.bgmPreload();

	  mIsNotification = getIntent().getBooleanExtra("Notification", false);

	  MMSDK.initialize(this);
		
	  
	  // When launched from a notification, reports the whole days since the last scheduled
	  // notification. For example, a gap of 180,000,000 ms gives 180000000/24/60/60/1000 = 2. If
	  // no time is stored, it defaults to now, so the gap is 0 and nothing is sent.
	  if(mIsNotification == true){
	  	SharedPreferences pref = getSharedPreferences("RocketNinja.NotificationTime", Context.MODE_PRIVATE);
	  	if(pref != null){
	  		long nowTime = System.currentTimeMillis();
	  		long prevTime = pref.getLong("NotificationTime", nowTime);
	  		long deffTime = nowTime - prevTime;
	  		if(deffTime > 0){
	  			sendAnalytics("ReturnedViaNotification",(int)(deffTime / 24 / 60 / 60 / 1000));
	  		}
	  	}
	  }
	}
	@Override
	protected void onStart() {
		super.onStart();
		if (BuildConfig.DEBUG) Log.d("AppActivity", "onStart");	
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (BuildConfig.DEBUG) Log.d("AppActivity", "onDestroy");
		// Ends the Flurry session begun by AnalyticsAds, stops the music thread and releases its track.
		mAnalyticsAds.releaseFlurry();
		mAudioThread.thread_stop();
		mAudioThread.releaseAudioThread();
	}
	/**
	 * Pauses video ads and clears the launch guard, so the next tap after coming back works again.
	 */
	public static void pauseActivity()
	{
		if(sActivity.mVideoAds != null) sActivity.mVideoAds.videoPause();
		if (BuildConfig.DEBUG) Log.d("AppActivity", "pause");
		sActivity.mTouchDown = false;
	}
	/**
	 * Besides resuming video ads, calls the native continueGame once when mIsVungleApp was set,
	 * then clears the flag so the call doesn't repeat on the next resume.
	 */
	public static void resumeActivity()
	{
		if(sActivity.mVideoAds != null) sActivity.mVideoAds.videoResume();
		if(sActivity.mVideoAds.mIsVungleApp == true){
			continueGame();
			sActivity.mVideoAds.mIsVungleApp = false;
		}
		if (BuildConfig.DEBUG) Log.d("AppActivity", "resume");
		sActivity.mTouchDown = false;
	}
	public native static void continueGame();

  /**
   * Opens the store page through an app chooser; mTouchDown drops repeated calls until the next
   * pause or resume.
   */
  public static void startRate()
  {
    if(sActivity != null){
    	if(sActivity.mTouchDown == false){
    		String storeUrl = "https://play.google.com/store?hl=ja";
    		Intent goMarket =  new Intent(Intent.ACTION_VIEW);
    		goMarket.setData(Uri.parse(storeUrl));
    		sActivity.startActivity(Intent.createChooser(goMarket, "select"));
      	sActivity.mTouchDown = true;
    	}
    }
  }
  public static void startMoreGame()
  {
    if(sActivity != null){
    	if(sActivity.mTouchDown == false){
    		Intent intent = new Intent(sActivity, MoreGameActivity.class);
    		sActivity.startActivity(intent);
    		sActivity.mTouchDown = true;
			}
  	}
  }
  
  public static void startTwitter(String text, String image)
  {
    if(sActivity != null){
    	if(sActivity.mTouchDown == false){
    		sActivity.mSocialShare.shareTwitter(text, image);
    		sActivity.mTouchDown = true;
    	}
    }
  }
  public static void startFacebook(String text, String image)
  {
    if(sActivity != null){
    	if(sActivity.mTouchDown == false){
    		sActivity.mSocialShare.shareFacebook(text, image);
    		sActivity.mTouchDown = true;
    	}
    }
  }
  /**
   * Takes the image first and the text second, the reverse of startTwitter and startFacebook.
   */
  public static void startInstagram(String image, String text)
  {
  	if(sActivity != null){
  		if(sActivity.mTouchDown == false){
  			sActivity.mSocialShare.shareInstagram(image, text);
  			sActivity.mTouchDown = true;
  		}
    }
  }
  
	
	/**
	 * Starts a sign-in only when not already signed in; the sign-in callbacks below are empty.
	 */
	public static void signInGoogleAcount()
	{
		if(sActivity != null){
			if(sActivity.isSignedIn() == false){
				sActivity.beginUserInitiatedSignIn();
			}
		}
	}
	
	/**
	 * Opens the all-leaderboards screen with request code 10001 when signed in. The guard is set
	 * whether or not the screen opened.
	 */
	public static void startGoogleRanking(int type)
	{
		if(sActivity != null){
			if(sActivity.mTouchDown == false){
				if(sActivity.isSignedIn() == true){
					sActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(sActivity.getApiClient()),
					    10001);
				}
				sActivity.mTouchDown = true;
			}
		}
	}
	public static void startGoogleAchievements()
	{
		if(sActivity != null){
			if(sActivity.mTouchDown == false){
				if(sActivity.isSignedIn() == true){
					sActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(sActivity.getApiClient()),
					    10001);
				}
				sActivity.mTouchDown = true;
			}
		}
	}
	/**
	 * Submits to the leaderboard whose id is the leaderbord_distance string resource. While signed
	 * out the score is dropped, not queued.
	 */
	public static void startSubmitScore(int score)
	{
		if(sActivity != null){
			if(sActivity.isSignedIn() == true){
				Games.Leaderboards.submitScore(sActivity.getApiClient(), sActivity.getString(R.string.leaderbord_distance), score);
			}
		}
	}
	/**
	 * Unlocks the achievement with the given id when signed in; calls made while signed out are
	 * dropped.
	 */
	public static void startSubmitAchievements(String id)
	{
		if(sActivity != null){
			if(sActivity.isSignedIn() == true){
				Games.Achievements.unlock(sActivity.getApiClient(), id);
			}
		}
	}
	
	@Override
	public void onSignInFailed()
	{
	}
	@Override
	public void onSignInSucceeded()
	{
	}
	
	private boolean mIsNotification = false;
	/**
	 * Sets a wake-up alarm interval_sec seconds from now (for example, 3600 fires an hour later).
	 * It also records the current time, which onCreate later uses to count the days until a return
	 * through the notification.
	 */
	public static void showLocalNotification(String message, int interval_sec, int tag)
	{
		PendingIntent sender = getPendingIntent(message, tag);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, interval_sec);

		AlarmManager am = (AlarmManager)sActivity.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
		
		SharedPreferences pref = sActivity.getSharedPreferences("RocketNinja.NotificationTime", Context.MODE_PRIVATE);
		if(pref != null){
			long nowTime = System.currentTimeMillis();
			SharedPreferences.Editor editor = pref.edit();
			editor.putLong("NotificationTime", nowTime);
			editor.commit();
		}
	}
	/**
	 * Cancels by building the PendingIntent again with the same tag. The null message doesn't
	 * matter, because intent extras play no part in PendingIntent matching.
	 */
	public static void cancelLocalNotification(int tag)
	{
		PendingIntent sender = getPendingIntent(null, tag);
		AlarmManager am = (AlarmManager)sActivity.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}
	/**
	 * The tag serves as both the notification_id extra and the request code, so one tag maps to
	 * one alarm. FLAG_UPDATE_CURRENT replaces the message on an existing one.
	 */
	private static PendingIntent getPendingIntent(String message, int tag) {
	  Intent i = new Intent(sActivity.getApplicationContext(), LocalNotificationReceiver.class);
	  i.putExtra("notification_id", tag);
	  i.putExtra("message", message);
	  return PendingIntent.getBroadcast(sActivity, tag, i, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	
	/**
	 * Posted to mHandler so the interstitial is shown on the thread that created the activity,
	 * which the ad calls need.
	 */
	public static void showAdvertisementTitle()
	{
		sActivity.mHandler.post(new Runnable() { 
	    @Override
	    public void run() {
	    	sActivity.mImageAds.imageShowTitle();
	    }
		});
	}
	public static void showAdvertisementPause()
	{
		sActivity.mHandler.post(new Runnable() { 
	    @Override
	    public void run() {
	    	sActivity.mImageAds.imageShowPause();
	    }
		});

	}
	public static void showAdvertisementRetry()
	{
		sActivity.mHandler.post(new Runnable() { 
	    @Override
	    public void run() {
	    	sActivity.mImageAds.imageShowResule();
	    }
		});
	}
	/**
	 * Unlike the image ads, the video ad calls go to VideoAds directly on the caller's thread.
	 */
	public static void showAdColony()
	{
		sActivity.mVideoAds.videoShowAdColony();
	}
	public static void showVungle()
	{
		sActivity.mVideoAds.videoShowVungle();
	}
	
	/**
	 * Forwards to AnalyticsAds, which sends the event to both Google Analytics and Flurry.
	 */
	public static void sendAnalytics(final String category, final int iValue)
	{
		if(sActivity.mAnalyticsAds != null) sActivity.mAnalyticsAds.sendAnalytics(category, iValue);
	}
	public static void sendAnalyticsSelfAd(final String category, final int iValue, final String label)
	{
		if(sActivity.mAnalyticsAds != null) sActivity.mAnalyticsAds.sendAnalyticsSelfAd(category, iValue, label);
	}
	
	

	
	
	
	
	
	/**
	 * Called from native code and handed on to the AudioThread made in onCreate.
	 */
	public static void playBackgroundMusic(float fVol)
	{
		sActivity.mAudioThread.playBackgroundMusic(fVol);
	}
	/**
	 * Stops the track. After this, resumeBackgroundMusic won't restart it; only
	 * playBackgroundMusic will.
	 */
	@SuppressWarnings("unused")
	public static void stopBackgroundMusic()
	{
		sActivity.mAudioThread.stopBackgroundMusic();
	}
	/**
	 * Works with resumeBackgroundMusic, which restarts only a track paused here.
	 */
	@SuppressWarnings("unused")
	public static void pauseBackgroundMusic()
	{
		sActivity.mAudioThread.pauseBackgroundMusic();
	}
	@SuppressWarnings("unused")
	public static void resumeBackgroundMusic()
	{
		sActivity.mAudioThread.resumeBackgroundMusic();
	}



  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
  }
  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {
  }
  
  /**
   * Opens the URL in whatever app handles ACTION_VIEW; unlike the launch methods, it neither
   * checks nor sets mTouchDown.
   */
  public static void launchUrl(String url){
	  Intent intent = new Intent(Intent.ACTION_VIEW,
			  Uri.parse(url));
	  sActivity.startActivity(intent);
  }
  
}
