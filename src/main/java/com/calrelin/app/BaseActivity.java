package com.calrelin.app;

import android.app.Activity;
import android.os.Bundle;

import com.google.analytics.tracking.android.Tracker;

/**
 * Base of the app's screens: holds the analytics tracker that they send events to.
 */
public class BaseActivity extends Activity {
	protected Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = new Tracker();
	}
}
