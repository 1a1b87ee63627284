// Stand-in for the ad service's AdRequest, which is not served here. A load answers later on the main
// looper to the listener set by then: loaded, or failed when no unit ID was set.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	void answer(String unitId, Supplier<AdListener> listener, Runnable loaded) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (unitId == null || unitId.isEmpty()) {
				listener.get().onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
			} else {
				loaded.run();
				listener.get().onAdLoaded();
			}
		});
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
