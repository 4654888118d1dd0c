/*
 * Drives the booking form through Robolectric against the local server. Each test gets a form
 * through a saved login and fills it with fill or confirm. It then checks toasts, the picker
 * buttons, MainActivity's static fields, and whether a next screen was started. Typed addresses
 * are geocoded by the local server, and the device's reverse geocoding is replaced by
 * DeviceGeocoder in the one test that uses it.
 */
package com.privelor.deranacab;

import static com.privelor.deranacab.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingFormTest {

	/**
	 * The toast the form is expected to show when either address can't be geocoded.
	 */
	static final String ERROR = "Error, Please recheck the entered address and the internet connection and try again";

	// the device's geocoder: the addresses found at the device's location
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Shared by all tests and never cleared here. It is returned whatever coordinates are
		 * asked for, so an empty list means no address found.
		 */
		static List<Address> found = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return found;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Tests that stop the server rely on this to restart it for the next test.
		server(true);
	}

	// fills the form, the date and the time from the pickers
	static MainActivity fill(MainActivity main, String from, String to) {
		main.fromDetails.setText(from);
		main.toDetails.setText(to);
		main.etPassengers.setText("2");
		click(main, R.id.bPickup);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so 0 means January; each picker is confirmed through its positive
		// button, as a user would.
		date.updateDate(2027, 0, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(main, R.id.bPickTime);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 14:05 in 24-hour form, which the form shows as "2 : 05 PM".
		time.updateTime(14, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return main;
	}

	// fills the form and confirms it
	static MainActivity confirm(String from, String to) throws Exception {
		MainActivity main = fill(booking(), from, to);
		click(main, R.id.bConfirm);
		return main;
	}

	static boolean loading() {
		// True while any dialog is still showing. fill closed the pickers, so this tracks the
		// form's loading dialog.
		return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
	}

	@Test
	public void contactHintWhenServerUnreachable() throws Exception {
		server(false);
		MainActivity main = booking();
		// With no server the contact number can't be fetched, and the field's hint asks for it
		// instead.
		waitFor(() -> "Enter the contact number".equals(String.valueOf(main.etContact.getHint())));
	}

	@Test
	public void pickersSetTheirButtons() throws Exception {
		MainActivity main = fill(booking(), "", "");
		// The date text uses the default locale's medium format, so the expected value is built
		// the same way rather than written out.
		assertEquals(DateFormat.getDateInstance().format(new GregorianCalendar(2027, 0, 15).getTime()), text(main.btnPick));
		assertEquals("2 : 05 PM", text(main.btnPickTime));
	}

	@Test
	public void confirmWithFieldMissingShowsToast() throws Exception {
		MainActivity main = confirm("Colombo Fort", "");
		assertEquals("Please fill in all the mandotory fields", ShadowToast.getTextOfLatestToast());
		assertFalse(started(main));
	}

	@Test
	public void unknownAddressShowsErrorAndClosesLoading() throws Exception {
		// One trip has an unknown pickup and one an unknown destination; each gets a fresh form.
		for (String[] trip : new String[][] { { "Atlantis", "Kandy" }, { "Colombo Fort", "Atlantis" } }) {
			MainActivity main = confirm(trip[0], trip[1]);
			waitFor(() -> ERROR.equals(ShadowToast.getTextOfLatestToast()) && !loading());
			assertFalse(started(main));
		}
	}

	@Test
	public void carOrVanOneAtATime() throws Exception {
		MainActivity main = fill(booking(), "", "");
		click(main, R.id.rbVan);
		assertTrue(main.rbVan.isChecked() && !main.rbCar.isChecked());
		assertEquals("Van", MainActivity.vehicleType);
		click(main, R.id.rbCar);
		assertTrue(main.rbCar.isChecked() && !main.rbVan.isChecked());
		assertEquals("Car", MainActivity.vehicleType);
		// a new form, after another tab, books what it shows
		click(main, R.id.rbVan);
		click(main, R.id.rbFavorites);
		Favorite favorite = next(main);
		click(favorite, R.id.rbBooking);
		MainActivity again = next(favorite);
		assertTrue(again.rbCar.isChecked());
		assertEquals("Car", MainActivity.vehicleType);
		assertNull(MainActivity.pickupDate);
	}

	@Test
	@Config(shadows = DeviceGeocoder.class)
	public void myLocationFillsPickupThenOnlyDestinationIsGeocoded() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.ACCESS_FINE_LOCATION);
		MainActivity main = booking();
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(6.91);
		location.setLongitude(79.85);
		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		// no address at first, then one on a second tap
		click(main, R.id.bMyLocation);
		shadowOf(lm).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
		Address address = new Address(Locale.ENGLISH);
		address.setAddressLine(0, "1 Galle Road");
		address.setAddressLine(1, "Kollupitiya");
		address.setAddressLine(2, "Colombo");
		DeviceGeocoder.found.add(address);
		click(main, R.id.bMyLocation);
		shadowOf(lm).simulateLocation(location);
		// Address lines are joined with commas and no spaces.
		waitFor(() -> "1 Galle Road,Kollupitiya,Colombo".equals(text(main.fromDetails)));
		// Once an address is found, the form stops listening for location updates.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

		fill(main, text(main.fromDetails), "Kandy");
		click(main, R.id.bConfirm);
		waitFor(() -> started(main));
		// An exact 6.91 is the device's latitude, so the pickup was not geocoded; 7.2906 comes
		// from geocoding Kandy on the server.
		assertEquals(6.91, MainActivity.latFrom, 0);
		assertEquals(7.2906, MainActivity.latTo, 0);
	}

	@Test
	public void touchOutsideTextFieldHidesKeyboard() throws Exception {
		MainActivity main = booking();
		InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
		main.toDetails.requestFocus();
		shadowOf(main).setCurrentFocus(main.toDetails);
		imm.showSoftInput(main.toDetails, 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		int[] at = new int[2];
		main.toDetails.getLocationOnScreen(at);
		// An ACTION_UP 40 pixels below the focused field's bottom edge, so outside it.
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 1, at[1] + main.toDetails.getHeight() + 40, 0));
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
