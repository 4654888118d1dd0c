package com.privelor.deranacab;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class Favorite extends ListScreen implements OnItemClickListener {

	// the route picked here, for the booking form
	public static String fromLocation = "", toLocation = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(R.layout.activity_favorite, R.id.rbFavorites, "getFavorites");
		list.setOnItemClickListener(this);
	}

	@Override
	String row(JSONObject route) throws JSONException {
		return route.getString("from") + " to " + route.getString("to");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			JSONObject route = rows.getJSONObject(position);
			fromLocation = route.getString("from");
			toLocation = route.getString("to");
			open(MainActivity.class);
		} catch (JSONException e) {
			Log.e("log_tag", "Error in the route " + e.toString());
		}
	}
}
