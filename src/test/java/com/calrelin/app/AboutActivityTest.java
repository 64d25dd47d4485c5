/*
 * Tests of AboutActivity, the more-apps screen, against a LocalServer whose /list path serves
 * three lines, with app.list.url pointed at it. Each test builds the activity with Robolectric and
 * checks what the list shows: rows from the cache file hrs_about.dat, rows from the download, or
 * first one and then the other. It also checks the empty-list message and where a tap leads.
 * Downloads finish off the main thread, so the tests poll with Launcher.waitFor, which runs the
 * main looper between checks.
 */
package com.calrelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrelin.app.kamasutra.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	private HttpServer server;
	private String served;
	private String image;
	private File cache;
	/**
	 * The server reads this map by reference, so a test may replace a path's bytes after setup, as
	 * the empty-refresh test does with /list.
	 */
	private Map<String, byte[]> files = new HashMap<String, byte[]>();

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start(files);
		// The image address is percent-encoded like every other field, since each row is a line of
		// percent-encoded fields joined by an encoded bar.
		image = URLEncoder.encode(LocalServer.url(server, "/app.png"), "UTF-8");
		// The middle line has no separators. The tests expect two rows, so that line yields no
		// row, yet it is still cached as part of the body.
		served = "Sample%20one%7CA%20note%7Ccom.example.one%7C" + image + "\nno%20fields\n"
				+ "Sample%20two%7CAnother%7Ccom.example.two%7C" + image + "\n";
		files.put("/list", served.getBytes("UTF-8"));
		System.setProperty("app.list.url", LocalServer.url(server, "/list"));
		cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hrs_about.dat");
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("app.list.url");
	}

	private static ListView list(AboutActivity activity) {
		return (ListView) activity.findViewById(R.id.play_list);
	}

	/**
	 * Counts laid-out child views, not adapter items, so it can only succeed once the activity is
	 * visible. It returns false after ten seconds without a match.
	 */
	private static boolean waitForRows(final AboutActivity activity, final int count) throws Exception {
		return Launcher.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list(activity).getChildCount() == count;
			}
		});
	}

	/** A cached list of one app, "Old app". */
	private void writeOldCache() throws Exception {
		FileOutputStream out = new FileOutputStream(cache);
		out.write(("Old%20app%7Cold%7Ccom.example.old%7C" + image + "\n").getBytes("UTF-8"));
		out.close();
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void noCacheShowsProgressThenDownloadedRowsAndCachesThem() throws Exception {
		// The activity is only created, not started, so the loading view must already show before
		// any download result arrives.
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).create();
		AboutActivity activity = controller.get();
		View loading = activity.findViewById(R.id.loading);
		assertEquals(View.VISIBLE, loading.getVisibility());

		// visible() attaches the window, so the ListView lays out its rows and getChildAt can
		// return them.
		controller.start().resume().visible();
		assertTrue(waitForRows(activity, 2));
		assertEquals("Sample one", title(list(activity).getChildAt(0)));
		assertEquals("Sample two", title(list(activity).getChildAt(1)));
		assertEquals(View.GONE, loading.getVisibility());
		// The cache holds the served body byte for byte, including the line that produced no row.
		assertEquals(served, new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
	}

	@Test
	public void cachedListShowsAtOnceThenTheDownloadReplacesIt() throws Exception {
		writeOldCache();
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).create();
		AboutActivity activity = controller.get();
		ListView list = list(activity);
		// The activity is not yet visible, so rows are read through the adapter rather than
		// through getChildAt.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Old app", title(list.getAdapter().getView(0, null, list)));
		assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

		controller.start().resume().visible();
		assertTrue(waitForRows(activity, 2));
		assertEquals("Sample one", title(list.getChildAt(0)));
	}

	@Test
	public void emptyRefreshKeepsTheCachedListShown() throws Exception {
		writeOldCache();
		// This path answers status 200 with no bytes, unlike a path missing from files, which
		// answers 404.
		files.put("/list", new byte[0]);
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(Launcher.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cache.length() == 0;
			}
		}));
		// Gives any list update that the refresh posts time to reach the main looper before idle()
		// runs it, so a replaced list would show in the check below.
		Thread.sleep(500);
		ListView list = list(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Old app", title(list.getChildAt(0)));
	}

	@Test
	public void failedDownloadWithNoCacheShowsTheEmptyListMessage() throws Exception {
		System.setProperty("app.list.url", LocalServer.url(server, "/missing"));
		final AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(Launcher.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.findViewById(R.id.loading).getVisibility() == View.GONE;
			}
		}));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_about).getVisibility());
		assertNull(list(activity).getAdapter());
	}

	@Test
	public void buttonOpensTheStorePageAndRowFallsBackToTheWebPage() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(waitForRows(activity, 2));
		View row = list(activity).getChildAt(0);

		row.findViewById(R.id.btn_next).performClick();
		// The button's intent carries the package id of row 0 in a market: URI.
		assertEquals("market://details?id=com.example.one",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Tracker logs category, action, label and value joined by spaces, so this is one event
		// with value 1.
		assertEquals("ui_action go_play_click go_play_click 1",
				ShadowLog.getLogsForTag("Tracker").get(0).msg);

		String web = "http://play.google.com/store/apps/details?id=com.example.one";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		// Only the web address resolves to an activity. With checkActivities(true), Robolectric
		// throws ActivityNotFoundException for an intent that resolves to nothing, so the row's
		// tap ends on the web page.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		row.performClick();
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
