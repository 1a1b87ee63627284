package function;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The first call loads an ad for the unit ID in args[0]. Every later call shows it if loaded,
 * otherwise reports "cantshow" and loads again if the last load failed.
 */
public class MediationInterstitial implements FREFunction{
	InterstitialAd interstitialAd;
	
	boolean initFlag = false;
	Activity mActivity = null;
	FREContext mFREContext = null;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		mFREContext = context;
		mActivity = mFREContext.getActivity();
		mFREContext.dispatchStatusEventAsync("interstitial", "CALL");
		FREData data = FREData.getInstance();
		data.setFREContext(mFREContext);

		try {

			if (!initFlag) {
				String unitID = args[0].getAsString();
				initFlag = true;
				interstitialAd = new InterstitialAd(mActivity);
				interstitialAd.setAdUnitId(unitID);
				loadInterstitial(unitID);
			}
			else{
				if (interstitialAd.isLoaded()) {
					context.dispatchStatusEventAsync("interstitial","show");
					interstitialAd.show();
				}
				else{
					context.dispatchStatusEventAsync("interstitial","cantshow");
					// Neither loaded nor loading means the last load failed: load again.
					if (!interstitialAd.isLoading()) loadInterstitial(interstitialAd.getAdUnitId());
				}
			}
		} catch (Exception e) {}
		return null;
	}



	private void loadInterstitial(final String unitID) {
		// 広告をロード
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = builder.build();
		interstitialAd.loadAd(adRequest);
		// リスナーを設定
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdOpened() {
				mFREContext.dispatchStatusEventAsync("interstitial", "onAdOpened");
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mFREContext.dispatchStatusEventAsync("interstitial", "onAdLoaded:");

			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				// The code here is "interstitial:" with a colon, unlike the other events.
				// Listeners must match it exactly.
				mFREContext.dispatchStatusEventAsync("interstitial:", "onAdLeftApplication");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				mFREContext.dispatchStatusEventAsync("interstitial:", "onAdFailedToLoad");
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				mFREContext.dispatchStatusEventAsync("interstitial", "close");
				// Reloading after close keeps an ad ready for the next call. After a failed load,
				// the next call that cannot show loads again.
				loadInterstitial(unitID);
			}
		});

	}

}
