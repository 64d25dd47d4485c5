/*
 * Tests of DetailActivity, started with a title, a position and an image address served by a
 * LocalServer. The description for each position comes from the app's own data. The image loads
 * off the main thread, so the first test polls until the ImageView holds a drawable.
 */
package com.calrelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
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

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// The image is read relative to the working directory, so these tests must run from the
		// project root.
		server = LocalServer.start(Collections.singletonMap("/red.png",
				Files.readAllBytes(Paths.get("stubs/server/red.png"))));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private DetailActivity start(int pos) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
				.putExtra("title", "Second entry").putExtra("pos", pos)
				.putExtra("url", LocalServer.url(server, "/red.png"));
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	@Test
	public void showsTitleSectionAndImage() throws Exception {
		DetailActivity activity = start(1);
		assertEquals("Second entry", ((TextView) activity.findViewById(R.id.id_title)).getText().toString());
		// Position 1 selects the second entry's section, and the expected text starts with a line
		// break.
		assertEquals("\nThe second entry.\nAnother sample line.",
				((TextView) activity.findViewById(R.id.des)).getText().toString());
		final ImageView img = (ImageView) activity.findViewById(R.id.img);
		assertTrue(Launcher.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Launcher.hasImage(img);
			}
		}));
	}

	@Test
	public void posWithNoSectionShowsNoDescription() {
		// Position 3 has no section, and the description stays empty instead of failing.
		DetailActivity activity = start(3);
		assertEquals("", ((TextView) activity.findViewById(R.id.des)).getText().toString());
	}
}
