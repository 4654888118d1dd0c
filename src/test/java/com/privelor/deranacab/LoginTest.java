/*
 * Checks the login screen against the local server. The saved login is deleted before each test,
 * so launch shows the form, and type fills and submits it. The tests check the toasts for an empty
 * field, a wrong password and no server. They also check that a right password saves the name and
 * opens the booking form.
 */
package com.privelor.deranacab;

import static com.privelor.deranacab.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		server(true);
		LOGIN.delete();
	}

	Login type(String user, String password) throws Exception {
		Login login = launch();
		((EditText) login.findViewById(R.id.etUsername)).setText(user);
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		click(login, R.id.bLogin);
		return login;
	}

	@Test
	public void emptyFieldShowsToast() throws Exception {
		type("nimal", "");
		assertEquals("Please enter the username and the password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordShowsToast() throws Exception {
		type("nimal", "secret2");
		waitFor(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected login must not leave a saved name behind.
		assertTrue(!LOGIN.exists());
	}

	@Test
	public void noConnectionShowsToast() throws Exception {
		server(false);
		type("nimal", "secret1");
		waitFor(() -> "Error in internet connection".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rightPasswordOpensBookingFormWithContactAndSavesLogin() throws Exception {
		Login login = type("nimal", "secret1");
		waitFor(() -> started(login));
		// print adds no line end, so the file holds exactly the name.
		assertEquals("nimal", new String(Files.readAllBytes(LOGIN.toPath())));
		MainActivity main = next(login);
		assertTrue(main.rbBooking.isChecked() && main.rbCar.isChecked());
		waitFor(() -> "+94771234567".equals(text(main.etContact)));
	}

	@Test
	public void savedLoginSkipsForm() throws Exception {
		// Cleared first, so the name the form sees can only come from the saved file.
		Login.user = null;
		MainActivity main = booking();
		assertEquals("nimal", MainActivity.user);
		waitFor(() -> "+94771234567".equals(text(main.etContact)));
	}
}
