/*
 * Signs the user in. onCreate first tries the first line of the saved login file, and if it holds
 * a name, sets user and goes straight to the booking form. Otherwise it shows the form, whose
 * button sends the name and password through checkLogin to the server's login page. A match stores
 * the server's username in user and in the file, then opens the booking form.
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
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONArray;

public class Login extends ActionBarActivity implements OnClickListener {

	/**
	 * Read by the list tabs as the username for their server requests; set either from the file or
	 * from the login answer.
	 */
	public static String user;
	File fLogin = new File("sdcard/TaxiService/Login.txt");
	EditText username, password;
	Button login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// a saved login goes straight to the booking form
		try {
			BufferedReader reader = new BufferedReader(new FileReader(fLogin));
			String saved = reader.readLine();
			reader.close();
			// An empty file gives null from readLine and an empty first line gives "", and both
			// fall through to the form.
			if (saved != null && !saved.equals("")) {
				user = saved;
				openBooking();
				return;
			}
		} catch (IOException e) {
			// no saved login
		}

		// Reached only without a saved login, so the views and the click listener exist only in
		// that case.
		setContentView(R.layout.activity_login);
		username = (EditText) findViewById(R.id.etUsername);
		password = (EditText) findViewById(R.id.etPassword);
		login = (Button) findViewById(R.id.bLogin);
		login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = username.getText().toString(), pass = password.getText().toString();
		// There is no trimming, so a name made of spaces passes this check and goes to the server.
		if (name.equals("") || pass.equals("")) {
			Toast.makeText(getBaseContext(), "Please enter the username and the password", Toast.LENGTH_LONG).show();
		} else {
			new checkLogin().execute(name, pass);
		}
	}

	void openBooking() {
		Intent bookingIntent = new Intent(this, MainActivity.class);
		bookingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(bookingIntent, 0);
		overridePendingTransition(0, 0);
		finish();
	}

	// Checks the username and password with the server
	class checkLogin extends AsyncTask<String, Void, JSONArray> {

		@Override
		protected JSONArray doInBackground(String... arg) {
			return Server.post("login", "username", arg[0], "password", arg[1]);
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(getBaseContext(), "Error in internet connection", Toast.LENGTH_LONG).show();
			} else if (result.length() == 0) {
				Toast.makeText(getBaseContext(), "Wrong username or password", Toast.LENGTH_LONG).show();
			} else {
				// The name stored is the one in the server's first row, not the typed text.
				user = result.optJSONObject(0).optString("username");
				try {
					fLogin.getParentFile().mkdirs();
					PrintWriter writer = new PrintWriter(fLogin);
					writer.print(user);
					writer.close();
				} catch (IOException e) {
					// A failed write is only printed, and the booking form still opens.
					e.printStackTrace();
				}
				openBooking();
			}
		}
	}
}
