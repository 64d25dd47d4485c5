/*
 * Lists entries read from the asset idx.txt and opens DetailActivity for the tapped one, passing
 * its image URL, title and row position. The position doubles as the section index DetailActivity
 * reads from des.txt, so the order of entries in idx.txt must match the order of sections there.
 * onResume also prepares a StartApp interstitial ad.
 */
package com.calrelin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.calrelin.app.kamasutra.R;
import com.startapp.android.publish.StartAppAd;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;

public class PlayListActivity extends ThemedActivity {
	private PlayAdapter adapter;
	private ListView listView;
	/**
	 * Package-private, and read by both the adapter and the click listener. onCreate replaces it
	 * once, before the adapter is set.
	 */
	ArrayList<AppEntry> items = new ArrayList<AppEntry>();
	private boolean adReady = false;
	private StartAppAd interstitialAd = null;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the inflated views use it.
		setTheme(R.style.DefaultDarkTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playlist);

		listView = (ListView) findViewById(R.id.play_list);
		listView.setCacheColorHint(0);
		listView.setScrollingCacheEnabled(false);
		listView.setPersistentDrawingCache(0);

		items = loadItems("idx.txt");

		adapter = new PlayAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long arg3) {

				Intent intent = new Intent(PlayListActivity.this,
						DetailActivity.class);
				intent.putExtra("url", items.get(position).imageUrl);
				intent.putExtra("title", items.get(position).title);
				// A line of idx.txt that fails to parse is dropped, which shifts every later
				// position by one against the des.txt sections.
				intent.putExtra("pos", position);
				startActivity(intent);
			}
		});

	}

	private final class PlayAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return null;

		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			PlayViewHolder holder = null;
			try {
				if (view != null) {
					holder = (PlayViewHolder) view.getTag();
				} else {
					LayoutInflater inflater = (LayoutInflater) PlayListActivity.this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.item_play_list, null);
					holder = new PlayViewHolder();
					holder.icon = (ImageView) view.findViewById(R.id.img);
					holder.titleView = (TextView) view.findViewById(R.id.title);
					holder.subTitleView = (TextView) view
							.findViewById(R.id.sub_title);
					holder.button = (Button) view.findViewById(R.id.btn_next);
					view.setTag(holder);
				}

				final AppEntry entry = items.get(position);

				holder.titleView.setText(entry.title);
				holder.subTitleView.setText(entry.subTitle);
				// A new AQuery bound to this row loads the thumbnail with memory and file caching
				// and a target width of 100.
				AQuery query = new AQuery(view);
				query = query.id(holder.icon);
				query.image(entry.thumbUrl, true, true, 100, -1);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return view;
		}

	}

	static final class PlayViewHolder {
		ImageView icon;
		TextView titleView;
		TextView subTitleView;
		Button button;
	}

	/**
	 * Never returns null. A missing or unreadable asset is caught and gives an empty list, and
	 * lines that fail to parse are skipped.
	 */
	private ArrayList<AppEntry> loadItems(String fName) {
		BufferedReader br = null;
		ArrayList<AppEntry> list = new ArrayList<AppEntry>();
		try {
			br = new BufferedReader(new InputStreamReader(getAssets()
					.open(fName)));

			String line = null;
			while ((line = br.readLine()) != null) {
				try {
					AppEntry entry = parseItem(line);
					if (entry != null)
						list.add(entry);
				} catch (Exception e) {
					e.printStackTrace();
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
			line = URLDecoder.decode(line);
			entry = new AppEntry();
			// Decodes the whole line first, then splits it into at most three parts: title, full
			// image URL and thumbnail URL. For example, T|u|t|x gives thumbUrl t|x. Every entry
			// gets the same fixed subtitle, and a line with fewer than three parts returns null.
			String[] parts = line.split("\\|", 3);
			entry.title = parts[0];
			entry.subTitle = "Kamasutra sex positions";
			entry.imageUrl = parts[1];
			entry.thumbUrl = parts[2];

		} catch (Exception e) {
			e.printStackTrace();
			entry = null;
		}
		return entry;
	}

	// Ad
	@Override
	public void onResume() {
		super.onResume();
		// The ad is created and loaded once. After it is shown, the field is cleared, so the next
		// resume creates and loads a new one.
		if (interstitialAd == null) {
			interstitialAd = new StartAppAd(this);
			interstitialAd.load();
		}
		if (adReady && interstitialAd != null) {
			interstitialAd.show();
			interstitialAd = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
