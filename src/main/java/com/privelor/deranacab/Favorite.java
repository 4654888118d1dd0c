/*
 * Lists the logged-in user's saved routes from the server's getFavorites page, one "from to to"
 * line each. A tap copies that route into the static fields and opens the booking form, which the
 * tests show clearing the fields after use.
 */
package com.privelor.deranacab;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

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
	String row(JSONObject route) {
		return route.optString("from") + " to " + route.optString("to");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list lines were built from rows in the same order, so the tapped position is also
		// the index of the route here.
		JSONObject route = rows.optJSONObject(position);
		fromLocation = route.optString("from");
		toLocation = route.optString("to");
		open(MainActivity.class);
	}
}
