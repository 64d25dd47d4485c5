/*
 * Shows one entry: the image from the url extra, loaded by AQuery at a target width of 480; the
 * title extra; and the section of the asset des.txt chosen by the pos extra.
 */
package com.calrelin.app;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.calrelin.app.kamasutra.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		Bundle extras = getIntent().getExtras();
		TextView title = (TextView) findViewById(R.id.id_title);
		TextView des = (TextView) findViewById(R.id.des);

		ImageView img = (ImageView) findViewById(R.id.img);

		AQuery query = new AQuery(this);
		query = query.id(img);
		query.image(extras.getString("url"), true, true, 480, -1);

		title.setText(extras.getString("title"));
		String desStr = readDescription("des.txt", extras.getInt("pos"));

		des.setText(desStr);

	}

	/**
	 * Sections end at lines containing ###. Lines are collected and then cleared at each marker
	 * until the marker that closes section index is reached. For the lines a, ###, b, c, ### and
	 * index 1, it returns joinLines of b and c. If that marker is never reached, it returns an
	 * empty string.
	 */
	private String readDescription(String path, int index) {

		BufferedReader br = null;
		ArrayList<String> desList = new ArrayList<String>();
		int currentIndex = 0;
		try {
			br = new BufferedReader(new InputStreamReader(getAssets()
					.open(path)));

			String line = null;
			while ((line = br.readLine()) != null) {
				try {
					if (line.contains("###")) {
						if (currentIndex == index) {
							return joinLines(desList);
						} else {
							desList.clear();
							currentIndex++;
						}
					} else {
						desList.add(line);
					}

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

		return "";

	}

	/**
	 * Puts a newline before every line, so b and c give a newline, b, a newline, c, starting with
	 * a newline. An empty list gives an empty string.
	 */
	private static String joinLines(ArrayList<String> desList) {
		String result = "";
		for (String line : desList) {
			result += "\n" + line;
		}
		return result;
	}

}
