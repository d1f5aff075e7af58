// Stand-in for the ad SDK's interstitial. There is no ad network here: every load fails, the
// failure reaches the listener later, on the main thread, and the ad is never ready to show.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
	private final String adUnitId;
	private MaxAdListener listener;

	public MaxInterstitialAd(String adUnitId, Activity activity) {
		this.adUnitId = adUnitId;
	}

	public void setListener(MaxAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdLoadFailed(adUnitId, new MaxError() {
					});
				}
			}
		});
	}

	public boolean isReady() {
		return false;
	}

	/**
	 * Empty here; the SDK shows a loaded ad.
	 */
	public void showAd() {
	}
}
