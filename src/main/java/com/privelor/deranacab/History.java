package com.privelor.deranacab;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class History extends ListScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(R.layout.activity_history, R.id.rbHistory, "getHistory");
	}

	@Override
	String row(JSONObject booking) throws JSONException {
		return booking.getString("date") + " " + booking.getString("time") + "\n"
				+ booking.getString("from") + " to " + booking.getString("to") + "\n"
				+ booking.getString("vehicle");
	}
}
