package com.calrelin.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the app as its launcher would and prints what the screen shows. Not a test: run it with
 * mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=AboutActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Intent intent = launchIntent(System.getProperty("activity", "PlayListActivity"));
		final Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup().get();
		final View content = activity.findViewById(android.R.id.content);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return settled(content);
			}
		});
		System.out.println(activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
		print(content, "  ");
	}

	/** The manifest's launcher entry for the activity of that simple name, or null. */
	static Intent launchIntent(String name) {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(
				Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
			if (info.activityInfo.name.endsWith("." + name)) {
				return main.setClassName(app, info.activityInfo.name);
			}
		}
		return null;
	}

	/** Runs the main looper until done holds, for at most ten seconds of real time. */
	static boolean waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return true;
	}

	/** True when no progress bar shows and every image holds a drawable. */
	private static boolean settled(View view) {
		if (view.getVisibility() == View.GONE) {
			return true;
		}
		if (view instanceof ProgressBar
				|| view instanceof ImageView && !hasImage((ImageView) view)) {
			return false;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (!settled(group.getChildAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	/** AQuery leaves an empty drawable where an image failed to load. */
	static boolean hasImage(ImageView view) {
		return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 0;
	}

	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent + view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				line.append(" #" + view.getResources().getResourceEntryName(view.getId()));
			} catch (Exception e) {
				line.append(" #" + view.getId());
			}
		}
		if (view instanceof TextView) {
			line.append(" \"" + ((TextView) view).getText() + "\"");
		}
		if (view instanceof ImageView) {
			line.append(hasImage((ImageView) view) ? " [image]" : " [no image]");
		}
		if (view.getVisibility() == View.GONE) {
			line.append(" (gone)");
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
