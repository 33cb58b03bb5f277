/*
 * Sets up two video ad networks, AdColony and Vungle, and resumes the game when a video does not
 * end in a completed Vungle view. videoShowVungle plays a Vungle ad. If Vungle reports no ad
 * available, videoShowAdColony is tried, and when AdColony is not ready or its attempt finishes,
 * AppActivity.continueGame runs. A successful Vungle view instead sets the public flag
 * mIsVungleApp. videoPause and videoResume pass lifecycle events on to Vungle.
 */
package jp.co.dorlatia.rocketninja;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VideoAds {
	private AppActivity mActivity = null;
	private AdColonyVideoAd mAdcolony = null;
	private VunglePub  mVunglePub = null;
	
	public boolean mIsVungleApp = false;
	
	public VideoAds (final AppActivity activity) {
		mActivity = activity;
		
		// Adcolony
		AdColony.configure(mActivity, "version:1.0,store:google", mActivity.getString( R.string.adcolony_app_id ), mActivity.getString( R.string.adcolony_zone_id ));
		mAdcolony = new AdColonyVideoAd( mActivity.getString( R.string.adcolony_zone_id ) );
		mAdcolony.withListener( new AdColonyAdListener() {
			@Override
			public void onAdColonyAdAttemptFinished( final AdColonyAd ad ) {
				// This runs after any AdColony attempt, watched or not, so the game always resumes
				// afterwards.
				AppActivity.continueGame();
			}

			@Override
			public void onAdColonyAdStarted( final AdColonyAd ad ) {}
        });
		 
		// Vungle
		mVunglePub = VunglePub.getInstance();
		mVunglePub.init(mActivity, mActivity.getString(R.string.vungle_id) );
		mVunglePub.setEventListeners( new EventListener() {
			@Override
			public void onAdEnd( boolean wasSuccessfulView ) {
				if( !wasSuccessfulView ) {
					AppActivity.continueGame();
				}else {
					// The game is not resumed here, and nothing in this class clears the flag.
					mIsVungleApp = true;
				}
			}

			@Override
			public void onAdStart() {}

			@Override
			public void onAdUnavailable( String reason ) {
				videoShowAdColony(); 
			}

			@Override
			public void onVideoView( boolean isCompletedView, int watchedMillis, int videoDurationMillis ) {}
			
			@Override
			public void onAdPlayableChanged( boolean isAdPlayable ){ }
		});
   }

	// デアクティブ時
	public void videoPause() {
		if( mVunglePub != null )
			mVunglePub.onPause();
	}
	
	// アクティブ時
	public void videoResume() {
		if( mVunglePub != null )
			mVunglePub.onResume();
	}
	
	/*
	*	Adcolonyを表示
	*/
	public void videoShowAdColony() {
		if( mAdcolony.isReady() )
			mAdcolony.show();
		else
			AppActivity.continueGame();
	}
	
	/*
	*	vungleを表示
	*/
	public void videoShowVungle(){
		mVunglePub.playAd();
	}
}
