// Stand-in for the maio ad service, which is not served here. init answers later on the main looper:
// initialized with an ad ready, or failed for an empty media ID. show() plays no video: it reports an ad
// opened, started, finished unskipped and closed.
package jp.maio.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MaioAds {
	static final String ZONE_ID = "default";

	private static MaioAdsListener listener;
	private static boolean ready;

	public static void init(Activity activity, String mediaId, MaioAdsListener adsListener) {
		listener = adsListener;
		ready = false;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (mediaId == null || mediaId.isEmpty()) {
				adsListener.onFailed(FailNotificationReason.ARGUMENT, ZONE_ID);
				return;
			}
			adsListener.onInitialized();
			ready = true;
			adsListener.onChangedCanShow(ZONE_ID, true);
		});
	}

	public static boolean canShow() {
		return ready;
	}

	public static void show() {
		if (!ready) return;
		listener.onOpenAd(ZONE_ID);
		listener.onStartedAd(ZONE_ID);
		listener.onFinishedAd(0, false, 0, ZONE_ID);
		listener.onClosedAd(ZONE_ID);
	}
}
