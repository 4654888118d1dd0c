/*
 * An Android support screen that shows contact details in two bundled fonts, with a bottom row of
 * radio buttons for switching to the booking, favorites and history screens. A single onClick
 * branches on the clicked view's id. Tab cases start the target activity without animation and
 * finish this one. Contact buttons open the dialer with a number already filled in. Sign-out
 * empties the saved login file, then moves to the login screen. initialize must run after
 * setContentView, because it looks up views from that layout.
 */
package com.privelor.deranacab;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

public class Support extends ActionBarActivity implements OnClickListener {

	/**
	 * Saved-login file; sign-out truncates it to zero length instead of deleting it.
	 */
	File fLogin= new File("sdcard/TaxiService/Login.txt");
	TextView weburl,address, contact, email, tvContact, company;
	Button contact1, contact2, contact3, contact4, signOut;
	RadioButton rbFav, rbSup, rbHis, rbMain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, otherwise Android throws
		// when the window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_support);
		
		// View lookups inside initialize return null until the layout has been inflated, so this
		// call must follow setContentView.
		initialize();
		
		weburl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.taxi-service.example"));
				startActivity(browserIntent);
			}
		});
		
		// Marks Support as the current tab. rbSup shares the click listener but has no case in the
		// switch, so tapping it again does nothing.
		rbSup.setChecked(true);

	}

	/**
	 * Binds each view field, attaches this activity as the click listener for the tabs, sign-out
	 * and contact buttons, and applies fonts. day.ttf goes on the tab labels and rim.ttf on the
	 * contact text and buttons.
	 */
	public void initialize(){
		ImageView mainImg;
		mainImg = (ImageView) findViewById(R.id.tvMain);
		
		weburl      = (TextView) findViewById (R.id.tvwebUrl);
		address 	= (TextView)  findViewById(R.id.tvAddress);
		contact 	= (TextView)  findViewById(R.id.tvContact);
		email 		= (TextView)  findViewById(R.id.tvEmail);
		tvContact   = (TextView)  findViewById(R.id.tvContact1);
		company 	= (TextView)  findViewById(R.id.tvCeylona);
		
		contact1	= (Button)   findViewById(R.id.bContact1);
		contact2	= (Button)   findViewById(R.id.bContact2);
		contact3	= (Button)   findViewById(R.id.bContact3);
		contact4	= (Button)   findViewById(R.id.bContact4);
		
		signOut = (Button) findViewById(R.id.bSignOut);
		
		rbFav      = (RadioButton)findViewById(R.id.rbFavorites) ;
		rbSup      = (RadioButton)findViewById(R.id.rbSupport);
		rbHis      = (RadioButton)findViewById(R.id.rbHistory);	
		rbMain     = (RadioButton)findViewById(R.id.rbBooking);	

		rbFav.setOnClickListener(this);
		rbSup.setOnClickListener(this);
		rbHis.setOnClickListener(this);
		rbMain.setOnClickListener(this);
		signOut.setOnClickListener(this);
		
		Typeface myFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "day.ttf");
		
		rbHis.setTypeface(myFont);
		rbMain.setTypeface(myFont);		
		rbFav.setTypeface(myFont);
		rbSup.setTypeface(myFont);
		
		myFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "rim.ttf");
		
		address.setTypeface(myFont);
		contact.setTypeface(myFont);
		weburl.setTypeface(myFont);
		email.setTypeface(myFont);
		contact1.setTypeface(myFont);
		contact2.setTypeface(myFont);
		contact3.setTypeface(myFont);
		contact4.setTypeface(myFont);
		signOut.setTypeface(myFont);
		tvContact.setTypeface(myFont);
		company.setTypeface(myFont);
		
		contact1.setOnClickListener(this);
		contact2.setOnClickListener(this);
		contact3.setOnClickListener(this);
		contact4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent signoutIntent,historyIntent, bookingIntent, favoriteIntent, intentc1, intentc2, intentc3, intentc4;
		
		// Only the ids listed below react; any other view that reaches this method falls through
		// without effect.
		switch(v.getId())
		{
		case R.id.rbBooking:
			bookingIntent	= new Intent(this, MainActivity.class);
			// The no-animation flag and overridePendingTransition(0, 0) together suppress the
			// transition, so switching tabs looks like an in-place change. finish then drops
			// Support from the back stack.
			bookingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(bookingIntent, 0);
			overridePendingTransition(0, 0);
			finish();
			break;
		case R.id.rbFavorites:
			favoriteIntent	= new Intent(this, Favorite.class);
			favoriteIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(favoriteIntent, 0);
			overridePendingTransition(0, 0);
		    finish();
			break;
			
		case R.id.rbHistory:
			historyIntent	= new Intent(this, History.class);
			historyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(historyIntent, 0);
			overridePendingTransition(0, 0);
			finish();
			break;
			
		case R.id.bContact1:
			// ACTION_DIAL only opens the dialer with the number filled in. The user still has to
			// place the call.
			intentc1 = new Intent(Intent.ACTION_DIAL);
			intentc1.setData(Uri.parse("tel:+10000000001"));
			startActivity(intentc1);
			break;
		case R.id.bContact2:
			intentc2 = new Intent(Intent.ACTION_DIAL);
			intentc2.setData(Uri.parse("tel:+10000000002"));
			startActivity(intentc2);
			break;
		case R.id.bContact3:
			intentc3 = new Intent(Intent.ACTION_DIAL);
			intentc3.setData(Uri.parse("tel:+10000000003"));
			startActivity(intentc3);
			break;
		case R.id.bContact4:
			intentc4 = new Intent(Intent.ACTION_DIAL);
			intentc4.setData(Uri.parse("tel:+10000000004"));
			startActivity(intentc4);
			break;
		case R.id.bSignOut:
			// If the file cannot be opened, the stack trace is printed and sign-out still
			// continues to the login screen, leaving the old login contents in place.
			try {
				// Clear the saved login before returning to the login screen
				PrintWriter writer = new PrintWriter (fLogin);
				writer.print("");
				writer.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			signoutIntent	= new Intent(this, Login.class);
			signoutIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(signoutIntent, 0);
			overridePendingTransition(0, 0);
			finish();
			break;
		}
		
	}

	@Override
	public void onBackPressed() {
		
		// Because tab switches finish the previous screen, back is routed explicitly to the
		// booking screen instead of letting the activity simply close.
		Intent bookingIntent	= new Intent(this, MainActivity.class);
		bookingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(bookingIntent, 0);
		overridePendingTransition(0, 0);
		finish();
		
	}

	
	}
