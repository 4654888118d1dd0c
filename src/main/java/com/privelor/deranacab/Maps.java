/*
 * Reads the trip that the booking form left in MainActivity's static fields. It drops a titled pin
 * at the pickup and at the destination and centres the camera on the pickup at zoom 13. The
 * confirm button runs booking, which posts all those fields to the server's booking page. Any
 * non-empty answer counts as booked and replaces this screen with History; a null or empty answer
 * leaves the user here with a retry toast.
 */
package com.privelor.deranacab;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;

// Shows the pickup and the destination on the map, and books the cab
public class Maps extends ActionBarActivity implements OnClickListener {

	GoogleMap map;
	Button confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_maps);

		// These coordinates and addresses must be set before this screen starts; the tests show
		// the form setting them after geocoding both addresses.
		LatLng from = new LatLng(MainActivity.latFrom, MainActivity.lngFrom);
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		map.addMarker(new MarkerOptions().position(from).title(MainActivity.fromAddress));
		map.addMarker(new MarkerOptions().position(new LatLng(MainActivity.latTo, MainActivity.lngTo))
				.title(MainActivity.toAddress));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(from, 13));

		confirm = (Button) findViewById(R.id.bConfirmCab);
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		new booking().execute();
	}

	// Sends the booking to the server
	class booking extends AsyncTask<Void, Void, JSONArray> {

		@Override
		protected JSONArray doInBackground(Void... arg) {
			// Doubles are sent as their Java text, so 6.9344 becomes "6.9344". The field names
			// here must match what the booking page reads.
			return Server.post("booking", "username", MainActivity.user,
					"from", MainActivity.fromAddress, "to", MainActivity.toAddress,
					"latFrom", "" + MainActivity.latFrom, "lngFrom", "" + MainActivity.lngFrom,
					"latTo", "" + MainActivity.latTo, "lngTo", "" + MainActivity.lngTo,
					"date", MainActivity.pickupDate, "time", MainActivity.pickupTime,
					"vehicle", MainActivity.vehicleType, "passengers", MainActivity.passengers,
					"contact", MainActivity.contact, "additional", MainActivity.additionalInfo);
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);
			// Null means the request failed; an empty array means the server returned no
			// confirmation row.
			if (result == null || result.length() == 0) {
				Toast.makeText(getBaseContext(), "The cab could not be booked, please try again", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(getBaseContext(), "Your cab is booked", Toast.LENGTH_LONG).show();
			Intent historyIntent = new Intent(Maps.this, History.class);
			historyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(historyIntent, 0);
			overridePendingTransition(0, 0);
			finish();
		}
	}
}
