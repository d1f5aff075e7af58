// Stand-in for the ad SDK's banner view. There is no ad network here: every load fails, and the
// failure reaches the listener later, on the main thread, as a network's answer would.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends View {
	private final String adUnitId;
	private MaxAdViewAdListener listener;

	public MaxAdView(String adUnitId, Context context) {
		super(context);
		this.adUnitId = adUnitId;
	}

	public void setListener(MaxAdViewAdListener listener) {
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
}
