package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's tracker, which is not served: it logs each event and sends
 * nothing.
 */
public class Tracker {

	public void sendEvent(String category, String action, String label,
			Long value) {
		Log.i("Tracker", category + " " + action + " " + label + " " + value);
	}
}
