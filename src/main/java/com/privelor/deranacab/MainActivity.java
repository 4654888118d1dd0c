/*
 * Booking form that collects pickup and drop-off addresses, pickup date and time, vehicle type,
 * passenger count and contact number, then resolves both addresses to coordinates and opens the
 * Maps screen. Choices are kept in public static fields so they outlive this activity, which
 * finishes on every hand-off. Confirm runs getlatlngFrom, whose onPostExecute starts getlatlngTo,
 * whose onPostExecute starts Maps; when the origin came from the device-location button, the first
 * step is skipped because the location listener has already set latFrom and lngFrom. getContact
 * runs once at creation to prefill the contact field.
 */
package com.privelor.deranacab;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity implements View.OnClickListener {

	/**
	 * mProgDialog covers the wait for a device location fix and is dismissed by the listener;
	 * mProgressDialog is shared by both geocoding tasks, each replacing it in onPreExecute and
	 * dismissing it in onPostExecute.
	 */
	ProgressDialog mProgDialog, mProgressDialog;
	DateFormat format = DateFormat.getDateInstance();
	/**
	 * Starts at the current date, seeds the date picker and accumulates the date the user picks.
	 */
	Calendar calendarPickup = Calendar.getInstance();

	/**
	 * Key passed to showDialog and matched in onCreateDialog to build the time picker.
	 */
	static final int dialog_id_pickupTime = 0;

	/**
	 * check is reset to "" on each confirm and set to "error" by either geocoding task, which then
	 * stops the chain.
	 */
	public static String check, contact, user;
	public static String pickupDate = null;
	/**
	 * Stay 0 until geocoding or the device-location listener fills them.
	 */
	public static double lngFrom = 0, latFrom = 0, lngTo = 0, latTo = 0;
	double pLong, pLat;
	public static String pickupTime = null, vehicleType = "Car",
			fromAddress = null, toAddress = null, additionalInfo, passengers;
	int hourPickup, minutePickup;
	StringBuilder str;
	Geocoder geocoder;
	List<Address> addresses;
	Location loc;
	/**
	 * Address text built from the last device fix; on confirm, an unchanged From field equal to it
	 * means the origin coordinates are already known.
	 */
	String myLocation = "";
	Boolean ready = false;
	String favoriteLocationFrom = "", favoriteLocationTo = "";

	EditText etPassengers;
	ImageView topic;
	TextView formHeader, locationDetails, pickupDetails, tvPassengers,
			tvVehicleType, tvContact;
	RadioButton rbBooking, rbFav, rbSup, rbHis, rbCar, rbVan;
	Button btnPick, btnPickTime, confirm, myLoc;
	EditText fromDetails, toDetails, additional, etContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls stay ahead of
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_main);

		// Must run before loadFont and the listener wiring, which dereference the view fields it
		// assigns.
		initialize();
		loadFont();

		btnPick.setOnClickListener(this);
		btnPickTime.setOnClickListener(this);
		confirm.setOnClickListener(this);
		rbCar.setOnClickListener(this);
		rbVan.setOnClickListener(this);
		rbHis.setOnClickListener(this);
		rbFav.setOnClickListener(this);
		rbSup.setOnClickListener(this);
		myLoc.setOnClickListener(this);
		// Defaults to car, with vehicleType taken from the car button's label so it matches what
		// is shown.
		rbCar.setChecked(true);
		rbBooking.setChecked(true);
		vehicleType = rbCar.getText().toString();
		// The static date and time would otherwise survive from an earlier visit; confirm refuses
		// to proceed while either is null.
		pickupDate = pickupTime = null;

		user = Login.user;

		// set favorite locations
		if (!Favorite.fromLocation.equals("")
				&& !Favorite.toLocation.equals("")) {
			fromDetails.setText(Favorite.fromLocation);
			toDetails.setText(Favorite.toLocation);
			Favorite.fromLocation = "";
			Favorite.toLocation = "";
		}

		new getContact().execute(user);
	}

	/**
	 * Two asset fonts: the first for the navigation buttons and header, the second for the form
	 * labels, fields and buttons.
	 */
	public void loadFont() {
		Typeface tf = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "day.ttf");
		Typeface tf2 = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "rim.ttf");
		rbBooking.setTypeface(tf);
		rbFav.setTypeface(tf);
		rbSup.setTypeface(tf);
		rbHis.setTypeface(tf);
		formHeader.setTypeface(tf);
		pickupDetails.setTypeface(tf2);
		btnPick.setTypeface(tf2);
		btnPickTime.setTypeface(tf2);
		locationDetails.setTypeface(tf2);
		fromDetails.setTypeface(tf2);
		toDetails.setTypeface(tf2);
		additional.setTypeface(tf2);
		rbCar.setTypeface(tf2);
		rbVan.setTypeface(tf2);
		confirm.setTypeface(tf2);
		etPassengers.setTypeface(tf2);
		tvPassengers.setTypeface(tf2);
		tvVehicleType.setTypeface(tf2);
		tvContact.setTypeface(tf2);
		etContact.setTypeface(tf2);
		myLoc.setTypeface(tf2);
	}

	public void initialize() {
		topic = (ImageView) findViewById(R.id.tvMain);

		formHeader = (TextView) findViewById(R.id.tvFormHeader);

		locationDetails = (TextView) findViewById(R.id.tvLocationDetails);
		pickupDetails = (TextView) findViewById(R.id.tvPickUpDetails);

		rbBooking = (RadioButton) findViewById(R.id.rbBooking);
		rbFav = (RadioButton) findViewById(R.id.rbFavorites);
		rbSup = (RadioButton) findViewById(R.id.rbSupport);
		rbHis = (RadioButton) findViewById(R.id.rbHistory);

		btnPick = (Button) findViewById(R.id.bPickup);
		btnPickTime = (Button) findViewById(R.id.bPickTime);
		confirm = (Button) findViewById(R.id.bConfirm);
		myLoc = (Button) findViewById(R.id.bMyLocation);

		fromDetails = (EditText) findViewById(R.id.etLocationFrom);
		toDetails = (EditText) findViewById(R.id.etLocationTo);
		additional = (EditText) findViewById(R.id.etAdditional);

		rbCar = (RadioButton) findViewById(R.id.rbCar);
		rbVan = (RadioButton) findViewById(R.id.rbVan);

		etPassengers = (EditText) findViewById(R.id.etPassengerCount);
		// Numeric keyboard for the passenger count; the field is still only checked for being
		// non-empty.
		etPassengers.setInputType(InputType.TYPE_CLASS_NUMBER);
		tvPassengers = (TextView) findViewById(R.id.tvpassengers);
		tvVehicleType = (TextView) findViewById(R.id.tvVehicleType);

		tvContact = (TextView) findViewById(R.id.tvContact);
		etContact = (EditText) findViewById(R.id.etContact);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		// buttons to switch between activities
		case R.id.rbFavorites:
			// Each navigation button opens its screen without animation and finishes this one, so
			// unconfirmed form text is lost while static fields remain.
			Intent favoriteIntent = new Intent(this, Favorite.class);
			favoriteIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(favoriteIntent, 0);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.rbHistory:
			Intent historyIntent = new Intent(this, History.class);
			historyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(historyIntent, 0);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.rbSupport:
			Intent supportIntent = new Intent(this, Support.class);
			supportIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(supportIntent, 0);
			overridePendingTransition(0, 0);
			finish();
			break;

		// cab details
		case R.id.bPickup:
			setPickupDate();
			break;
		case R.id.bPickTime:
			showDialog(dialog_id_pickupTime);
			break;
		case R.id.rbCar:
			// Each vehicle button unchecks the other so only one stays selected and vehicleType
			// follows the checked label.
			vehicleType = rbCar.getText().toString();
			rbVan.setChecked(false);
			break;
		case R.id.rbVan:
			vehicleType = rbVan.getText().toString();
			rbCar.setChecked(false);
			break;

		// for valid input looks up the coordinates of the addresses
		case R.id.bConfirm:
			format.format(calendarPickup.getTime());
			// Cleared so a failure from an earlier attempt does not block this one.
			check = "";

			// From, To, date, time and passengers are mandatory; contact and additional info may
			// be empty.
			if (fromDetails.getText().toString().equals("")
					|| toDetails.getText().toString().equals("")
					|| pickupDate == null || pickupTime == null
					|| etPassengers.getText().toString().equals("")) {
				Toast.makeText(getBaseContext(),
						"Please fill in all the mandotory fields",
						Toast.LENGTH_LONG).show();
			} else {
				fromAddress = fromDetails.getText().toString();
				toAddress = toDetails.getText().toString();
				additionalInfo = additional.getText().toString();
				passengers = etPassengers.getText().toString();
				contact = etContact.getText().toString();
				// If the From text still equals the device-location address, only the destination
				// is geocoded; editing the field forces the origin to be geocoded too.
				if (myLocation.equals(fromAddress)) {
					new getlatlngTo().execute(toAddress);
				} else {
					new getlatlngFrom().execute(fromAddress);
				}
			}
			break;
		case R.id.bMyLocation:
			getLatLng();
			break;

		}
	}

	/**
	 * The picker opens on calendarPickup's date, so reopening shows the last choice.
	 */
	public void setPickupDate() {
		new DatePickerDialog(this, dateSetListener,
				calendarPickup.get(Calendar.YEAR),
				calendarPickup.get(Calendar.MONTH),
				calendarPickup.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Writes the picked day into calendarPickup and formats it with the default-locale date format
	 * for both the button text and pickupDate.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			calendarPickup.set(Calendar.YEAR, year);
			calendarPickup.set(Calendar.MONTH, monthOfYear);
			calendarPickup.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			btnPick.setText(format.format(calendarPickup.getTime()));
			pickupDate = format.format(calendarPickup.getTime());
		}

	};

	/**
	 * Only the pickup-time id builds a dialog, in 12-hour mode; any other id gets null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case dialog_id_pickupTime:
			return new TimePickerDialog(this, mTimeSetPickupListener,
					hourPickup, minutePickup, false);
		}
		return null;
	}

	private TimePickerDialog.OnTimeSetListener mTimeSetPickupListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hourPickup = hourOfDay;
			minutePickup = minute;
			if (hourPickup < 12) {
				if (hourPickup == 0) hourPickup = 12;
				if (minutePickup < 10) {
					pickupTime = hourPickup + " : 0" + minutePickup + " AM";
				} else {
					pickupTime = hourPickup + " : " + minutePickup + " AM";
				}
			} else {
				if (hourPickup > 12) hourPickup -= 12;
				if (minutePickup < 10) {
					pickupTime = hourPickup + " : 0" + minutePickup + " PM";
				} else {
					pickupTime = hourPickup + " : " + minutePickup + " PM";
				}
			}
			btnPickTime.setText(pickupTime);
		}
	};

	/**
	 * Requests network-provider updates with zero minimum time and distance; the listener removes
	 * itself on the first fix, so only one fix is used, and only it dismisses the progress dialog.
	 */
	public void getLatLng() {

		mProgDialog = new ProgressDialog(MainActivity.this);
		mProgDialog.setTitle("Loading Location");
		mProgDialog.setMessage("Obtaining details...");
		mProgDialog.setIndeterminate(false);
		mProgDialog.show();

		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		LocationListener ll = new myLocationListener();
		lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, ll);
	}

	// just a procedure to hide the keyboard
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Focus is sampled before dispatch to decide whether an EditText was being edited; w below
		// is the focus after dispatch.
		View v = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);

		if (v instanceof EditText) {
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Maps the raw screen point into the view's parent coordinates: with the view's left
			// at 20 and screen x at 100, a raw x of 90 gives 10, which is left of 20 and so
			// outside.
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1];

			if (event.getAction() == MotionEvent.ACTION_UP
					&& (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w
							.getBottom())) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
		return ret;
	}

	/*********************** Background Threads *************************/
	// Fetches the user's contact number from the server
	class getContact extends AsyncTask<String, Void, String> {
		ProgressDialog mProgressDialog;
		HttpResponse response;
		String responseString = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(String... arg) {
			try {

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://app.taxibooking.example/androidMobile/getNumber.php");
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 20000);
				HttpConnectionParams.setSoTimeout(httpclient.getParams(), 20000);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("username", arg[0]));

				UrlEncodedFormEntity form;
				form = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
				form.setContentEncoding(HTTP.UTF_8);

				httppost.setEntity(form);

				response = httpclient.execute(httppost);
				// Checking http request
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				// Only a 200 reply is parsed; any other status leaves contact as it was.
				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();
					InputStream content = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));
					StringBuilder stringBuilder = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						stringBuilder.append(line);
					}
					reader.close();

					String jsonData = stringBuilder.toString();
					JSONArray myjsonarray = new JSONArray(jsonData);

					// The reply is a JSON array of objects with a "phone" key; when several are
					// present the last one wins.
					for (int i = 0; i < myjsonarray.length(); i++) {
						JSONObject phoneNo = myjsonarray.getJSONObject(i);
						contact = phoneNo.getString("phone");
					}

				}
				httpclient.getConnectionManager().shutdown();
			}

			catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());
				// If there is error in internet connection
				this.responseString = "Error in internet connection";
				Log.e("Log Error", this.responseString);
				// Any exception in the request or parsing sets this sentinel, which makes
				// onPostExecute show a hint instead of filling the field.
				contact = "Error";
			}

			return this.responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Constant-first equals also tolerates a null contact.
			if ("Error".equals(contact)) {
				etContact.setHint("Enter the contact number");
			} else {
				etContact.setText(contact);
			}
		}
	}

	/**
	 * Geocodes the origin address through the public maps geocoding service into latFrom and
	 * lngFrom, then chains to the destination lookup.
	 */
	class getlatlngFrom extends AsyncTask<String, Void, String> {

		JSONObject jsonObject;

		String responseString = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(MainActivity.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg) {
			StringBuilder stringBuilder = new StringBuilder();
			try {
				// Encoded because the address is placed in the query string.
				arg[0] = URLEncoder.encode(arg[0], "UTF-8");

				HttpPost httppost = new HttpPost(
						"http://maps.google.com/maps/api/geocode/json?address="
								+ arg[0] + "&sensor=false");
				HttpClient client = new DefaultHttpClient();
				HttpResponse response;

				response = client.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream stream = entity.getContent();
				int b;
				// Reads the body one byte at a time, casting each byte to a char.
				while ((b = stream.read()) != -1) {
					stringBuilder.append((char) b);
				}
				stream.close();
				// Network errors are swallowed here; the builder then stays empty, the JSON parse
				// below throws, and the failure surfaces as check = "error".
				client.getConnectionManager().shutdown();
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}

			jsonObject = new JSONObject();
			try {
				jsonObject = new JSONObject(stringBuilder.toString());

				// Uses the first result's geometry.location; an empty results array also throws
				// JSONException and is reported as an error.
				lngFrom = ((JSONArray) jsonObject.get("results"))
						.getJSONObject(0).getJSONObject("geometry")
						.getJSONObject("location").getDouble("lng");

				latFrom = ((JSONArray) jsonObject.get("results"))
						.getJSONObject(0).getJSONObject("geometry")
						.getJSONObject("location").getDouble("lat");

			} catch (JSONException e) {

				check = "error";
				return check;
			}

			return jsonObject + "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (check == "error") {
				Toast
						.makeText(
								getBaseContext(),
								"Error, Please recheck the entered address and the internet connection and try again",
								Toast.LENGTH_LONG).show();
			} else {
				// Reads the static toAddress set on confirm, not a task argument.
				new getlatlngTo().execute(toAddress);
			}

		}
	}

	/**
	 * Same lookup as getlatlngFrom but for the destination, filling latTo and lngTo; on success it
	 * opens Maps and finishes this screen.
	 */
	class getlatlngTo extends AsyncTask<String, Void, String> {

		JSONObject jsonObject;

		String responseString = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(MainActivity.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg) {
			StringBuilder stringBuilder = new StringBuilder();
			try {
				arg[0] = URLEncoder.encode(arg[0], "UTF-8");

				HttpPost httppost = new HttpPost(
						"http://maps.google.com/maps/api/geocode/json?address="
								+ arg[0] + "&sensor=false");
				HttpClient client = new DefaultHttpClient();
				HttpResponse response;

				response = client.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream stream = entity.getContent();
				int b;
				while ((b = stream.read()) != -1) {
					stringBuilder.append((char) b);
				}
				stream.close();
				client.getConnectionManager().shutdown();
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}

			jsonObject = new JSONObject();
			try {
				// A reply without a results array, or with an empty one, throws here and sets
				// check.
				jsonObject = new JSONObject(stringBuilder.toString());
				lngTo = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
						.getJSONObject("geometry").getJSONObject("location")
						.getDouble("lng");

				latTo = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
						.getJSONObject("geometry").getJSONObject("location")
						.getDouble("lat");

			} catch (JSONException e) {

				check = "error";
				return check;
			}

			return jsonObject + "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (check == "error") {
				Toast
						.makeText(
								getBaseContext(),
								"Error, Please recheck the entered address and the internet connection and try again",
								Toast.LENGTH_LONG).show();
			} else {
				Intent confirmIntent = new Intent(MainActivity.this, Maps.class);
				confirmIntent
						.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivityForResult(confirmIntent, 0);
				overridePendingTransition(0, 0);
				finish();
			}

		}
	}

	/**
	 * Receives the one fix requested by getLatLng and uses it as the pickup point.
	 */
	private class myLocationListener implements LocationListener {
		@SuppressLint("NewApi")
		public void onLocationChanged(Location location) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
			pLong = location.getLongitude();
			pLat = location.getLatitude();

			// Origin coordinates come straight from the fix, which is why confirm can skip
			// geocoding the From address.
			latFrom = pLat;
			lngFrom = pLong;

			Geocoder geocoder = new Geocoder(MainActivity.this, Locale.ENGLISH);
			try {
				// Reverse-geocodes to one address and joins its first three address lines with
				// commas for the From field.
				List<Address> addresses = geocoder.getFromLocation(pLat, pLong, 1);
				str = new StringBuilder();

				Address returnAddress = addresses.get(0);
				String localityString1 = returnAddress.getAddressLine(0);
				String localityString2 = returnAddress.getAddressLine(1);
				String city = returnAddress.getAddressLine(2);

				str.append(localityString1 + "," + localityString2 + ","
						+ city);
				fromDetails.setText(str.toString());
				myLocation = str.toString();

			} catch (IOException | IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			// Dismissed whether or not the address lookup succeeded.
			mProgDialog.dismiss();

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	}
}
