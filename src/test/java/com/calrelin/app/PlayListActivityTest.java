/*
 * Checks the launcher path into PlayListActivity. The manifest's launcher entry starts it, the
 * list shows three entries that all share one subtitle, and a tap opens DetailActivity for that
 * entry.
 */
package com.calrelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrelin.app.kamasutra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayListActivityTest {

	@Test
	public void launcherListsIdxEntriesAndATapOpensThatEntry() {
		Intent launch = Launcher.launchIntent("PlayListActivity");
		// Null here means the manifest has no launcher entry for this activity.
		assertNotNull(launch);
		PlayListActivity activity = Robolectric.buildActivity(
				PlayListActivity.class, launch).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.play_list);
		String[] titles = { "First entry", "Second entry", "Third entry" };
		assertEquals(titles.length, list.getAdapter().getCount());
		// The test does not fix the subtitle; it only has to be non-empty and the same on every
		// row.
		String subTitle = text(list.getChildAt(0), R.id.sub_title);
		assertFalse(subTitle.isEmpty());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], text(list.getChildAt(i), R.id.title));
			assertEquals(subTitle, text(list.getChildAt(i), R.id.sub_title));
		}

		// Position 1 is the second row, and the started intent must carry that row's image url,
		// title and position as extras.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8000/green.png", started.getStringExtra("url"));
		assertEquals("Second entry", started.getStringExtra("title"));
		assertEquals(1, started.getIntExtra("pos", -1));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
