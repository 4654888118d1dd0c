/*
 * Posts to the URL built from the page name. Fields are form-encoded in UTF-8 as alternating name
 * and value, so "username", "nimal" becomes username=nimal. It waits up to 20 seconds to connect
 * and 20 seconds between reads. Only a 200 answer whose body parses as a JSON array is returned. A
 * non-200 status, a timeout, a body that is a JSON object, or an odd number of fields is logged
 * and yields null, which callers treat as a failed request.
 */
package com.privelor.deranacab;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

// Posts form fields to a page of the app's server and reads its answer, a JSON array
// (null where the server can't be reached)
public class Server {

	public static JSONArray post(String page, String... fields) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://app.taxibooking.example/androidMobile/" + page + ".php");
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 20000);
			HttpConnectionParams.setSoTimeout(httpclient.getParams(), 20000);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			for (int i = 0; i < fields.length; i += 2) {
				nameValuePairs.add(new BasicNameValuePair(fields[i], fields[i + 1]));
			}
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new IOException(response.getStatusLine().toString());
			}
			return new JSONArray(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			return null;
		}
	}
}
