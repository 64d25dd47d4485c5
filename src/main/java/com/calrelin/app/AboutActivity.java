/*
 * Shows a list of apps read from a pipe-separated text file in the app cache directory and
 * refreshes that file from the network. onCreate reads the cache first. If it holds entries, they
 * are shown at once and a DownloadTask refreshes them silently; if it is empty, the task runs with
 * the progress bar visible. The task writes the download to a temporary file and renames it onto
 * the cache path. onPostExecute then rereads the cache and rebuilds the adapter if it found
 * entries. Tapping a row or its button records a tracker event and opens the app's store page.
 */
package com.calrelin.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.calrelin.app.kamasutra.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;

public class AboutActivity extends BaseActivity {

	private AQuery query;
	private ListView listView;
	private AppListAdapter adapter;
	private ArrayList<AppEntry> items = new ArrayList<AppEntry>();
	private ProgressBar progressBar;
	/**
	 * Stays true when cached entries were shown at start. onCreate sets it false only when the
	 * cache was empty, so that an empty result after the download shows the message view instead
	 * of a blank list.
	 */
	private Boolean hideEmpty = true;
	private TextView messageView;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		query = new AQuery(this);

		listView = (ListView) findViewById(R.id.play_list);
		listView.setDivider(this.getResources().getDrawable(R.drawable.line));
		listView.setCacheColorHint(0);
		listView.setScrollingCacheEnabled(false);
		listView.setPersistentDrawingCache(0);

		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"fonts/UTM_Neo_Sans_IntelBold.ttf");
		TextView text = (TextView) findViewById(R.id.id_title);
		text.setTypeface(tf);

		progressBar = (ProgressBar) findViewById(R.id.loading);

		// The same file name is rebuilt in DownloadTask.onPreExecute, and both paths must match or
		// the task would refresh a file this screen never reads.
		String cacheFile = new File(this.getCacheDir(), "hrs_about.dat")
				.getAbsolutePath();
		items = readCache(cacheFile);

		if (items == null || items.size() == 0) {
			new DownloadTask(true).execute(new String[] { AppConfig.getListUrl() });
			hideEmpty = false;
		} else {
			setupAdapter();
			new DownloadTask(false).execute(new String[] { AppConfig.getListUrl() });
		}

		messageView = (TextView) findViewById(R.id.txt_about);
		messageView.setTypeface(tf);

	}

	/**
	 * The adapter reads the activity's items field on every call. This is called after items is
	 * replaced, so the list gets a fresh adapter and redraws.
	 */
	private void setupAdapter() {

		adapter = new AppListAdapter();
		listView.setAdapter(adapter);
	}

	private final class AppListAdapter extends BaseAdapter {

		public AppListAdapter() {
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder = null;
			try {
				// Recycled rows carry their ViewHolder as the tag, so child views are looked up
				// only when a row is first inflated.
				if (view != null) {
					holder = (ViewHolder) view.getTag();
				} else {
					LayoutInflater inflater = (LayoutInflater) AboutActivity.this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.item_app, null);
					holder = new ViewHolder();
					holder.titleView = (TextView) view.findViewById(R.id.title);
					holder.subTitleView = (TextView) view
							.findViewById(R.id.sub_title);
					holder.nextButton = (Button) view.findViewById(R.id.btn_next);
					holder.imageView = (ImageView) view.findViewById(R.id.img);
					view.setTag(holder);
				}

				final AppEntry entry = items.get(position);
				// recycle(view) points AQuery at this row before binding, so a recycled row loads
				// the image of its new entry. The two true flags turn on memory and file caching.
				query.recycle(view).id(holder.imageView)
						.image(entry.imageUrl, true, true);
				Log.e("url", entry.imageUrl);
				holder.titleView.setText(entry.title);
				holder.subTitleView.setText(entry.subTitle);

				// Listeners are set again on every bind because a recycled row may now show
				// another entry. Each closure captures this position's entry.
				holder.nextButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							tracker.sendEvent("ui_action",
									"go_play_click",
									"go_play_click", 1L);

						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							try {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ entry.packageId)));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ entry.packageId)));
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				});
				
				// A tap anywhere on the row does the same as the button.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							tracker.sendEvent("ui_action",
									"go_play_click",
									"go_play_click", 1L);

						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							try {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ entry.packageId)));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ entry.packageId)));
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return view;
		}
	}

	static final class ViewHolder {
		TextView titleView;
		TextView subTitleView;
		Button nextButton;
		ImageView imageView;
	}

	/**
	 * Never returns null. A missing file is caught and yields an empty list, and a line that fails
	 * to parse is skipped, so the result holds every line that parsed.
	 */
	private static ArrayList<AppEntry> readCache(String fileName) {
		ArrayList<AppEntry> list = new ArrayList<AppEntry>();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(fileName));
			String line = null;

			while ((line = br.readLine()) != null) {
				try {
					AppEntry entry = parseItem(line);
					if (entry != null)
						list.add(entry);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(br);
		}

		return list;
	}

	private static AppEntry parseItem(String line) {
		AppEntry entry = null;
		try {
			// Decoding comes before the split, so an encoded %7C also becomes a separator. With
			// the limit of 4, A%20B|Sub|a.b|u|v gives title A B, subtitle Sub, package a.b and
			// image URL u|v. A line with fewer than four parts throws on the index, and the method
			// returns null.
			line = URLDecoder.decode(line);
			entry = new AppEntry();
			String[] parts = line.split("\\|", 4);
			entry.title = parts[0];
			entry.subTitle = parts[1];
			entry.packageId = parts[2];
			entry.imageUrl = parts[3];

		} catch (Exception ex) {
			ex.printStackTrace();
			entry = null;
		}
		return entry;
	}

	private final class DownloadTask extends AsyncTask {
		/**
		 * Set on the UI thread in onPreExecute, before doInBackground uses it.
		 */
		private String cachePath;
		private boolean showProgress;

		public DownloadTask(boolean showProgress) {
			this.showProgress = showProgress;
		}

		@Override
		protected final Object doInBackground(Object... arg0) {

			return downloadFile(((String[]) arg0));
		}

		@Override
		protected final void onProgressUpdate(Object... values) {

		}

		@Override
		protected final void onPostExecute(final Object result) {

			progressBar.setVisibility(View.GONE);

			// downloadFile always returns null, so the file is the only source of the new list; an
			// empty one keeps the list shown.
			ArrayList<AppEntry> list = readCache(cachePath);
			if(list != null && list.size() > 0){
				items = list;
				messageView.setVisibility(View.GONE);
				setupAdapter();
			}else if(!hideEmpty){
				messageView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			cachePath = new File(AboutActivity.this.getCacheDir(),
					"hrs_about.dat").getAbsolutePath();
			if (showProgress) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Downloads to cachePath plus .tmp and renames only after the whole stream has been
		 * written, so an interrupted download never replaces the cache file. On any failure it
		 * tries a second source the same way.
		 */
		private String downloadFile(String... urls) {
			OutputStream output = null;
			InputStream input = null;
			try {

				URL url = new URL(URLDecoder.decode(urls[0]));
				URLConnection connection = url.openConnection();
				connection.connect();

				int lenghtOfFile = connection.getContentLength();
				input = new BufferedInputStream(url.openStream(), 8192);
				output = new FileOutputStream(cachePath + ".tmp");
				byte data[] = new byte[1024];

				long total = 0L;
				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					// Percent done; for example, 512 of 2048 bytes gives 512*100/2048 = 25.
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));

					output.write(data, 0, count);
				}
				output.flush();
				output.close();
				input.close();
				new File(cachePath + ".tmp").renameTo(new File(cachePath));
				return null;

			} catch (Exception e) {
				closeQuietly(output);
				closeQuietly(input);
			}

			// The primary download failed: fall back to the secondary list
			try {
				// Records use of the second source. A tracker failure is only logged and does not
				// stop the attempt.
				tracker.sendEvent(
						"download_action",
						"download_about_url2",
						"download_about_url2",
						1L);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// The second address comes from AppConfig.decodeUrl on a constant, with every xxx
				// replaced by a second decoded constant, and is then URL-decoded like the first.
				String url1 = AppConfig.decodeUrl("aHR0cCUzQSUyRiUyRmRsLnh4eC5jb20lMkZ1JTJGMjA2NDg3NTA3JTJGYXBwX2xpc3QudHh0")
						.replace("xxx", AppConfig.decodeUrl("ZHJvcGJveHVzZXJjb250ZW50"));

				URL url = new URL(URLDecoder.decode(url1));
				URLConnection connection = url.openConnection();
				connection.connect();

				int lenghtOfFile = connection.getContentLength();
				input = new BufferedInputStream(url.openStream(), 8192);
				// Writes the temporary file again, replacing whatever the first attempt left
				// there; cachePath changes only when a download completes.
				output = new FileOutputStream(cachePath + ".tmp");
				byte data[] = new byte[1024];

				long total = 0L;
				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					publishProgress(""
							+ (int) ((total * 100) / lenghtOfFile));

					output.write(data, 0, count);
				}
				output.flush();
				output.close();
				input.close();
				new File(cachePath + ".tmp").renameTo(new File(cachePath));
				return null;

			} catch (Exception e1) {
				closeQuietly(output);
				closeQuietly(input);
				// When both attempts fail, the cache file is left as it was, so onPostExecute
				// rereads the old entries, if there are any.
				Log.e("Error: ", e1.getMessage());
			}

			return null;

		}
	}
}
