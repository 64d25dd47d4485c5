package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial, which is not served: it loads and shows no ad.
 */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void load() {
		Log.i("StartAppAd", "stand-in: no ad to load");
	}

	public void show() {
		Log.i("StartAppAd", "stand-in: no ad to show");
	}
}
