/*
 * Drives maio video ads for an AIR app in two phases. The first call reads the media ID from
 * args[0] and starts the SDK with a listener that forwards each ad callback to AIR as a status
 * event with code "maio". Each later call asks a reach-check server for a string, and tries to
 * show an ad only when the reply is exactly "1". The FREContext and activity are replaced on every
 * call and shared with the callbacks, which use whatever the last call stored.
 */
package function;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import jp.maio.sdk.android.FailNotificationReason;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListener;

public class MaioInterstitial implements FREFunction {


	Activity mActivity = null;
	FREContext mFREContext =null;
	/**
	 * Switches the object from setup mode to show mode and is never reset, so one instance
	 * initializes the SDK at most once.
	 */
	boolean initFlag = false;
	String URL_REACH="http://reach-check.example/access.php";

	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		mFREContext=context;
		mActivity = mFREContext.getActivity();
		// Posted before any argument is read, so AIR sees the call even when it later fails.
		mFREContext.dispatchStatusEventAsync("maio","CALL");

		try {
			if(!initFlag){
				// A missing or non-string first argument throws here, before initFlag is set, so
				// the next call tries setup again.
				String maioMediaID = args[0].getAsString();
				// Set once the media ID is read and before init, so an init that throws is never
				// retried.
				initFlag = true;

				MaioAds.init(mActivity, maioMediaID, new MaioAdsListener() {

					// 広告読み込みが終了しました
					@Override
					public void onInitialized() {
						mFREContext.dispatchStatusEventAsync("maio","initialized");
					}

					// 広告のみ読み込み完了 (再生準備が整った)
					@Override
					public void onChangedCanShow(String zoneId, boolean newValue) {
						mFREContext.dispatchStatusEventAsync("maio","onChangedCanShow");
					}

					// 広告を表示しようとした
					@Override
					public void onOpenAd(String zoneId) {
						mFREContext.dispatchStatusEventAsync("maio","willstart");
					}

					// 広告の再生が始まっています
					@Override
					public void onStartedAd(String zoneId) {
						mFREContext.dispatchStatusEventAsync("maio","onStartedAd");
					}

					// 広告の再生が終わりました
					@Override
					public void onFinishedAd(int playtime,boolean skipped,int duration, String zoneId) {
						mFREContext.dispatchStatusEventAsync("maio","onFinishedAd");
					}

					// 広告を閉じました (終了した、キャンセルした)
					@Override
					public void onClosedAd(String zoneId) {
						mFREContext.dispatchStatusEventAsync("maio","close");
					}

					// 広告内をクリックしました
					@Override
					public void onClickedAd(String zoneId) {
						mFREContext.dispatchStatusEventAsync("maio","onClickedAd");
					}

					// 広告読み込みに失敗しました
					@Override
					public void onFailed(FailNotificationReason reason, String zoneId) {
						mFREContext.dispatchStatusEventAsync("maio","onFailed");
					}
				});
			}
			else{
				// Arguments are ignored in show mode. Showing waits for the server reply, so this
				// call returns before any ad appears.
				getStringFromServer();
			}
		} catch (Exception e) {
		}
		// Results reach AIR only as status events, never as a return value.
		return null;
	}

	/**
	 * Reports "show" or "cantshow" before acting, so AIR can tell whether an ad was ready at that
	 * moment.
	 */
	private void showMaio() {
		if ( MaioAds.canShow() ) {
			mFREContext.dispatchStatusEventAsync("maio","show");
			MaioAds.show();
		}else {
			mFREContext.dispatchStatusEventAsync("maio","cantshow");
		}

	}

	protected void getStringFromServer() {
		// アクセス・オブジェクト生成
		UrlConnection urlConnection = new UrlConnection(mActivity,mFREContext);
		// A new UrlConnection is made for each request, and the reach URL is reported before the
		// request starts.
		mFREContext.dispatchStatusEventAsync("maio","reachUrl:"+URL_REACH);
		urlConnection.getString(URL_REACH, new UrlConnection.UrlConnectionListener() {

			@Override
			public void OnEvent(int mode, int result, Object object) {
				String str = (String) object;
				// Only an exact "1" counts as reachable. A null result or any other text, even "1"
				// with surrounding whitespace, gives "noconnection".
				if (str != null && str.equals("1")) {
					mFREContext.dispatchStatusEventAsync("maio","getReachSuccess:"+str);

					showMaio();
				}
				else {
					mFREContext.dispatchStatusEventAsync("maio","noconnection");
				}
			}
		});
	}


}
