/*
 * Gives the app two network services: isOnline asks ConnectivityManager for the active network,
 * and makeServiceCall fetches a URL with HttpURLConnection and returns the whole response body
 * decoded as UTF-8. The two-argument overload passes null params, so a POST through it sends an
 * empty form body. Failures are returned in the result string instead of thrown, so callers must
 * check the text before using it.
 */
package com.Garbemex.Handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Talks to the content server. A failed call gives a text containing "!Error!", never null.
 */
public class ServiceHandler {
	/** The method code for POST; 1, the other code, is GET. */
	public final static int POST = 2;
	/**
	 * Used only to look up the connectivity service in isOnline.
	 */
	private Context mContext;

	public ServiceHandler(Context mContext) {
		this.mContext = mContext;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// False both when there is no active network (null) and when one exists but is not yet
		// connected.
		return netInfo != null && netInfo.isConnected();
	}

	public String makeServiceCall(String url, int method) {
		return makeServiceCall(url, method, null);
	}

	/**
	 * GET, or POST with params form-encoded in the body. Returns the response body.
	 */
	public String makeServiceCall(String url, int method,
			List<NameValuePair> params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			// Any method value other than POST, not only 1, leaves the connection on its default
			// GET.
			if (method == POST) {
				StringBuilder body = new StringBuilder();
				if (params != null) {
					for (NameValuePair pair : params) {
						// The '&' goes only between pairs: (a, "1") and (b, "x y") give
						// "a=1&b=x+y", since URLEncoder turns a space into '+'.
						if (body.length() > 0) {
							body.append('&');
						}
						body.append(URLEncoder.encode(pair.getName(), "UTF-8"))
								.append('=')
								.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
					}
				}
				connection.setRequestMethod("POST");
				// Must be set before getOutputStream, which writes the body.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			// This call sends the request and waits for the reply; for a GET, nothing goes over
			// the network before this line.
			int status = connection.getResponseCode();
			// Any status but 200, including other 2xx codes such as 204, is treated as a failure
			// and its body is not read.
			if (status != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return "!Error! status " + status;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads up to 4096 bytes per pass until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				response.write(buffer, 0, n);
			}
			in.close();
			connection.disconnect();
			return response.toString("UTF-8");
		} catch (Exception e) {
			// Covers a malformed URL, I/O failures and encoding errors alike; the text includes
			// the exception's toString.
			return "!Error! " + e;
		}
	}

}
