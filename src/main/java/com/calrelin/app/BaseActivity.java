package com.calrelin.app;

import android.app.Activity;
import android.os.Bundle;

import com.google.analytics.tracking.android.Tracker;

import java.io.Closeable;
import java.io.IOException;

/**
 * Base of the app's screens: holds the analytics tracker that they send events to, and closes
 * their readers and streams.
 */
public class BaseActivity extends Activity {
	protected Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = new Tracker();
	}

	/** Closes the stream if there is one; a failure to close is only printed. */
	protected static void closeQuietly(Closeable stream) {
		try {
			if (stream != null)
				stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
