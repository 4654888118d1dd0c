/*
 * Walks the tab screens through Robolectric with a saved login and the local server. It covers a
 * full booking from form to map to History, picking a favorite, the Support actions and sign-out,
 * and moving between tabs. next and opened consume the started intent, so each check reads the
 * intent of the click just made.
 */
package com.privelor.deranacab;

import static com.privelor.deranacab.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {

	@Before
	public void setUp() throws Exception {
		server(true);
	}

	static String row(ListScreen screen, int i) {
		return "" + ((ListView) screen.findViewById(R.id.lvList)).getAdapter().getItem(i);
	}

	@Test
	public void confirmedCabShowsOnMapThenInHistory() throws Exception {
		MainActivity main = BookingFormTest.fill(booking(), "Colombo Fort", "Kandy");
		// Waits for the number fetched from the server before typing another, so the typed number
		// is the one the booking sends.
		waitFor(() -> text(main.etContact).length() > 0);
		main.etContact.setText("+94710000000");
		click(main, R.id.bConfirm);
		waitFor(() -> started(main));
		Maps maps = next(main);
		// The map fragment's view holds its pins as text, one "Pin: title (lat, lng)" line each.
		String pins = text(maps.getFragmentManager().findFragmentById(R.id.map).getView());
		assertTrue(pins, pins.contains("Pin: Colombo Fort (6.9344, 79.8428)") && pins.contains("Pin: Kandy (7.2906, 80.6337)"));
		click(maps, R.id.bConfirmCab);
		waitFor(() -> started(maps));
		assertEquals("Your cab is booked", ShadowToast.getTextOfLatestToast());
		History history = next(maps);
		waitFor(() -> ((ListView) history.findViewById(R.id.lvList)).getCount() > 0);
		// Bookings build up in the server's memory across tests, so only the last row, the booking
		// just made, is checked.
		String last = row(history, history.rows.length() - 1);
		// endsWith skips the date, whose text depends on the locale.
		assertTrue(last, last.endsWith("2 : 05 PM\nColombo Fort to Kandy\nCar"));
		assertEquals("+94710000000", history.rows.getJSONObject(history.rows.length() - 1).getString("contact"));
	}

	@Test
	public void pickedFavoriteFillsBookingForm() throws Exception {
		MainActivity main = booking();
		click(main, R.id.rbFavorites);
		Favorite favorite = next(main);
		waitFor(() -> ((ListView) favorite.findViewById(R.id.lvList)).getCount() == 2);
		assertEquals("Galle Face Green to Kandy", row(favorite, 1));
		((ListView) favorite.findViewById(R.id.lvList)).performItemClick(null, 1, 1);
		MainActivity filled = next(favorite);
		assertEquals("Galle Face Green", text(filled.fromDetails));
		assertEquals("Kandy", text(filled.toDetails));
		// The form is expected to clear the picked route once it has used it.
		assertEquals("", Favorite.fromLocation);
	}

	// the action and the address of what a click opens
	static String opens(Activity screen, int id) {
		click(screen, id);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// Joins the action and the data with a space, so one comparison checks both.
		return intent.getAction() + " " + intent.getDataString();
	}

	@Test
	public void supportOpensWebsiteDialsAndSignsOut() throws Exception {
		MainActivity main = booking();
		click(main, R.id.rbSupport);
		Support support = next(main);
		assertEquals(Intent.ACTION_VIEW + " http://www.taxi-service.example", opens(support, R.id.tvwebUrl));
		int[] buttons = { R.id.bContact1, R.id.bContact2, R.id.bContact3, R.id.bContact4 };
		for (int i = 0; i < 4; i++) {
			assertEquals(Intent.ACTION_DIAL + " tel:+1000000000" + (i + 1), opens(support, buttons[i]));
		}
		click(support, R.id.bSignOut);
		assertEquals(".Login", opened(support));
		// Signing out leaves the login file empty rather than deleting it, so Login shows its form
		// on the next start.
		assertEquals(0, Files.size(LOGIN.toPath()));
	}

	@Test
	public void tabsSwitchScreensAndBackReturnsToBooking() throws Exception {
		MainActivity main = booking();
		Object[][] tabs = { { R.id.rbFavorites, ".Favorite" }, { R.id.rbHistory, ".History" }, { R.id.rbSupport, ".Support" } };
		for (Object[] tab : tabs) {
			click(main, (Integer) tab[0]);
			Activity screen = next(main);
			assertEquals(tab[1], "." + screen.getLocalClassName());
			for (Object[] other : tabs) {
				// A screen's own tab has no listener, so only the other tabs are clicked.
				if (other != tab) {
					click(screen, (Integer) other[0]);
					assertEquals(other[1], opened(screen));
				}
			}
			click(screen, R.id.rbBooking);
			assertEquals(".MainActivity", opened(screen));
			// Back is expected to open the booking form as well.
			screen.onBackPressed();
			assertEquals(".MainActivity", opened(screen));
		}
	}
}
