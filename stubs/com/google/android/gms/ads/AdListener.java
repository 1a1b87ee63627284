// Stand-in for the ad service's AdListener, which is not served here: the callbacks the project overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdOpened() {}

	public void onAdLoaded() {}

	public void onAdLeftApplication() {}

	public void onAdFailedToLoad(int errorCode) {}

	public void onAdClosed() {}
}
