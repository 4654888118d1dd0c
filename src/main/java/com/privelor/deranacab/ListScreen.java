/*
 * Shared base of the list tabs. A subclass's onCreate calls show with its layout, its tab and a
 * server page. show styles the four tab buttons and starts getRows, which keeps the server's array
 * in rows and turns each element into a list line through the subclass's row. Tab taps and Back go
 * through open, which replaces this screen instead of stacking it.
 */
package com.privelor.deranacab;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// A tab screen that lists what the server holds for the logged-in user: Favorite and History
public abstract class ListScreen extends ActionBarActivity implements OnClickListener {

	/**
	 * Starts empty, so a lookup before or without a server answer finds nothing. It is then
	 * replaced by the server's array, whose order matches the list lines, so a list position is
	 * also an index here.
	 */
	JSONArray rows = new JSONArray();
	ListView list;

	// shows the layout with its own tab checked, and fills the list from the server's page
	void show(int layout, int tab, String page) {
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(layout);

		Typeface myFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "day.ttf");
		for (int id : new int[] { R.id.rbBooking, R.id.rbFavorites, R.id.rbHistory, R.id.rbSupport }) {
			RadioButton rb = (RadioButton) findViewById(id);
			rb.setTypeface(myFont);
			rb.setChecked(id == tab);
			// The current tab gets no listener, so tapping it does nothing; for example, on
			// History only Booking, Favorites and Support react.
			rb.setOnClickListener(id == tab ? null : this);
		}
		list = (ListView) findViewById(R.id.lvList);
		new getRows().execute(page);
	}

	// the text of one row of the list
	abstract String row(JSONObject item);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rbBooking:
			open(MainActivity.class);
			break;
		case R.id.rbFavorites:
			open(Favorite.class);
			break;
		case R.id.rbHistory:
			open(History.class);
			break;
		case R.id.rbSupport:
			open(Support.class);
			break;
		}
	}

	/**
	 * Starts the screen without animation and finishes this one, so switching tabs never leaves
	 * the old tab on the back stack.
	 */
	void open(Class<?> screen) {
		Intent intent = new Intent(this, screen);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, 0);
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	public void onBackPressed() {
		open(MainActivity.class);
	}

	class getRows extends AsyncTask<String, Void, JSONArray> {

		@Override
		protected JSONArray doInBackground(String... arg) {
			return Server.post(arg[0], "username", Login.user);
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);
			// On a failed request rows keeps its previous value and the list gets no adapter.
			if (result == null) {
				Toast.makeText(getBaseContext(), "Error in internet connection", Toast.LENGTH_LONG).show();
				return;
			}
			rows = result;
			List<String> items = new ArrayList<String>();
			for (int i = 0; i < rows.length(); i++) {
				items.add(row(rows.optJSONObject(i)));
			}
			list.setAdapter(new ArrayAdapter<String>(ListScreen.this, android.R.layout.simple_list_item_1, items));
		}
	}
}
