/*
 * Lists the user's bookings from the getHistory page in three lines each, for example "… 2 : 05
 * PM\nColombo Fort to Kandy\nCar"; optString turns a missing key into "".
 */
package com.privelor.deranacab;

import android.os.Bundle;

import org.json.JSONObject;

public class History extends ListScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(R.layout.activity_history, R.id.rbHistory, "getHistory");
	}

	@Override
	String row(JSONObject booking) {
		return booking.optString("date") + " " + booking.optString("time") + "\n"
				+ booking.optString("from") + " to " + booking.optString("to") + "\n"
				+ booking.optString("vehicle");
	}
}
