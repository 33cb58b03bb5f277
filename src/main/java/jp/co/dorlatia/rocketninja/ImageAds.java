/*
 * Keeps three interstitial ads loaded, one each for the title, pause and result screens, and shows
 * them on request. The constructor gives each ad its unit id from resources, attaches a listener,
 * and starts the first load. Every request comes from one shared builder, which marks the emulator
 * as a test device and adds income extras for the InMobi and Millennial adapters. Each listener
 * loads a fresh ad after its ad closes and after any load error other than a network error. The
 * show methods either display a loaded ad or tell native code at once through
 * AppActivity.responseImageAd, so the game isn't left waiting.
 */
package jp.co.dorlatia.rocketninja;

import com.google.ads.mediation.inmobi.InMobiAdapterExtras;
import com.google.ads.mediation.millennial.MillennialAdapterExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ImageAds
{
	private AppActivity mActivity = null;
	public InterstitialAd mAdsTitle = null;
	public InterstitialAd mAdsPause = null;
	public InterstitialAd mAdsResult = null;

	public ImageAds(AppActivity activity)
	{
		mActivity = activity;
		mAdsTitle = new InterstitialAd(mActivity);
		mAdsTitle.setAdUnitId(mActivity.getString(R.string.admob_title_unit_id));
		mAdsPause = new InterstitialAd(mActivity);
		mAdsPause.setAdUnitId(mActivity.getString(R.string.admob_pause_unit_id));
		mAdsResult = new InterstitialAd(mActivity);
		mAdsResult.setAdUnitId(mActivity.getString(R.string.admob_result_unit_id));
		
		// One builder serves every request, both here and in the listeners, so all loads carry the
		// same test device and extras.
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		final InMobiAdapterExtras inMobiExtras = new InMobiAdapterExtras();
		inMobiExtras.setIncome(65000);
		final MillennialAdapterExtras millennialExtras= new MillennialAdapterExtras();
		millennialExtras.setIncomeInUsDollars(65000);

		mAdsTitle.setAdListener(new AdListener() {  
			public void onAdFailedToLoad(int errorCode) {
				// Reloads on every error but a network error. Native code is told either way, so
				// the game doesn't wait for an ad that won't appear.
				if(errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR){
					mAdsTitle.loadAd(adRequestBuilder.addNetworkExtras(inMobiExtras)
							.addNetworkExtras(millennialExtras).build());
				}
				AppActivity.responseImageAd();
			}

			// An interstitial shows only once, so a new one is loaded as soon as this one closes,
			// and native code is told the ad is done.
			public void onAdClosed() {
				mAdsTitle.loadAd(adRequestBuilder.addNetworkExtras(inMobiExtras)
						.addNetworkExtras(millennialExtras).build());
				AppActivity.responseImageAd();
			}
		});
		mAdsPause.setAdListener(new AdListener() {  
			public void onAdFailedToLoad(int errorCode) {
				if(errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR){
					mAdsPause.loadAd(adRequestBuilder.addNetworkExtras(inMobiExtras)
							.addNetworkExtras(millennialExtras).build());
				}
				AppActivity.responseImageAd();
			}

			public void onAdClosed() {
				mAdsPause.loadAd(adRequestBuilder.addNetworkExtras(inMobiExtras)
						.addNetworkExtras(millennialExtras).build());
				AppActivity.responseImageAd();
			}
		});
		mAdsResult.setAdListener(new AdListener() {  
			public void onAdFailedToLoad(int errorCode) {
				if(errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR){
					mAdsResult.loadAd(adRequestBuilder.addNetworkExtras(inMobiExtras)
							.addNetworkExtras(millennialExtras).build());
				}
			}

			public void onAdClosed() {
				mAdsResult.loadAd(adRequestBuilder.addNetworkExtras(inMobiExtras)
						.addNetworkExtras(millennialExtras).build());
				AppActivity.responseImageAd();
			}
		});

		mAdsTitle.loadAd(adRequestBuilder.addNetworkExtras(inMobiExtras)
				.addNetworkExtras(millennialExtras).build());
		mAdsPause.loadAd(adRequestBuilder.addNetworkExtras(inMobiExtras)
				.addNetworkExtras(millennialExtras).build());
		mAdsResult.loadAd(adRequestBuilder.addNetworkExtras(inMobiExtras)
				.addNetworkExtras(millennialExtras).build());
	}

	/**
	 * AppActivity posts this through its handler so it runs on the activity's thread. If no ad has
	 * loaded yet, native code is answered at once instead of waiting for a close.
	 */
	public void imageShowTitle()
	{
		if(mAdsTitle.isLoaded() == true){
			mAdsTitle.show();
		}else{
			AppActivity.responseImageAd();
		}
	}
	/**
	 * Shows the pause-screen ad the same way as imageShowTitle.
	 */
	public void imageShowPause()
	{
		if(mAdsPause.isLoaded() == true){
			mAdsPause.show();
		}else{
			AppActivity.responseImageAd();
		}
	}
	/**
	 * Shows the result-screen ad the same way as imageShowTitle.
	 */
	public void imageShowResule()
	{
		if(mAdsResult.isLoaded() == true){
			mAdsResult.show();
		}else{
			AppActivity.responseImageAd();
		}
	}
}
