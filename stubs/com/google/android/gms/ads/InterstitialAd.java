// Stand-in for the ad service's interstitial, which is not served here. It is loading from a load until
// it answers, then loaded until show(), which opens it and closes it at once, as a viewer closing it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;
	private boolean loading;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loading = true;
		request.answer(adUnitId, () -> {
			loading = false;
			return adListener;
		}, () -> loaded = true);
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		adListener.onAdOpened();
		adListener.onAdClosed();
	}
}
