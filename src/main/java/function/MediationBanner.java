/*
 * Shows an AdMob banner at the bottom center of an AIR app, in two phases chosen by initFlag. The
 * first call takes the ad unit ID from args[0], lays a FrameLayout holding the AdView over the
 * activity's content, and starts loading; the listener hides the holder once an ad arrives. Later
 * calls read an int from args[0] and show or hide the holder. Each call stores its FREContext in
 * FREData's shared instance, and every outcome reaches AIR only as a "banner" status event.
 */
package function;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MediationBanner implements FREFunction{
	FrameLayout mAdParent =null;
	Activity mActivity=null;
	FREContext mFREContext=null;
	String mBannerUnitID=null;
	
	boolean initFlag = false;

	/**
	 * Values AIR passes in args[0] after setup; any other int leaves visibility unchanged.
	 */
	static final int HIDDEN = 0;
	static final int SHOW = 1;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		mFREContext=context;
		mActivity = mFREContext.getActivity();
		mFREContext.dispatchStatusEventAsync("banner","CALL");
		FREData data = FREData.getInstance();
		data.setFREContext(mFREContext);
		try {
			if(!initFlag){
				mBannerUnitID=args[0].getAsString();
				// Set once the unit ID is read and before loading, so a failed setup is not retried.
				// A later show or hide then finds no parent and the exception is swallowed.
				initFlag = true;
				
				loadBannerAd(mBannerUnitID,AdSize.BANNER);
			}
			else{
				// A non-numeric argument throws here; the exception is swallowed and visibility
				// does not change.
				int status = args[0].getAsInt();
				if(status == SHOW){
					context.dispatchStatusEventAsync("banner","VISIBLE");
					mAdParent.setVisibility(View.VISIBLE);
				}else if(status == HIDDEN){
					context.dispatchStatusEventAsync("banner","HIDDEN");
	
					// GONE, not INVISIBLE, so the hidden holder takes no layout space.
					mAdParent.setVisibility(View.GONE);
				}

			}
		} catch (Exception e) {}
		return null;
	}


	/**
	 * Builds the views before requesting an ad: an AdView with a fixed size and unit ID, wrapped
	 * in a new FrameLayout that addContentView places over the existing content.
	 */
	private void loadBannerAd(String unitID,AdSize size) {
		// バナー広告を作成
		mFREContext.dispatchStatusEventAsync("banner","START");
		AdView adView = new AdView(mActivity);
		// サイズの固定サイズを指定
		adView.setAdSize(size);
		// 広告の識別IDを指定
		adView.setAdUnitId(unitID);
		// 広告ビューの位置
		mAdParent = new FrameLayout(mActivity);
		// WRAP_CONTENT keeps the holder at the banner's own size, so it covers only that strip of
		// the screen.
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		mActivity.addContentView(mAdParent, layout);
		// 広告を追加
		mAdParent.addView(adView);
		// 広告をロード
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = builder.build();
		adView.loadAd(adRequest);
		// リスナーを設定
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				mFREContext.dispatchStatusEventAsync("banner","onAdOpened");
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mFREContext.dispatchStatusEventAsync("banner","onAdLoaded");
				// A loaded banner starts hidden and appears only after a later call with SHOW. If
				// SHOW arrived before the load finished, this callback hides the banner again.
				mAdParent.setVisibility(View.GONE);
				mFREContext.dispatchStatusEventAsync("banner","GONE");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				mFREContext.dispatchStatusEventAsync("banner","onAdLeftApplication");
				}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				mFREContext.dispatchStatusEventAsync("banner","onAdFailedToLoad");
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				mFREContext.dispatchStatusEventAsync("banner","onAdClosed");

			}
		});
		// Marks the end of setup only; the ad loads asynchronously and reports through the
		// listener.
		mFREContext.dispatchStatusEventAsync("banner","end of line");
	}

}
