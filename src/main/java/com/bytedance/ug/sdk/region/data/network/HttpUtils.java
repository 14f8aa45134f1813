/*
 * Sends POST requests to the region service and builds its HTTPS base URL from the host in
 * RegionConfig. sendRequest joins domain and path and adds an sdk_version query parameter. It then
 * hands the request to RegionConfig's RequestInterceptor when one is set. Otherwise it falls back
 * to postBytes, which adds device_id, aid and iid query parameters and posts the raw bytes with
 * HttpURLConnection. postBytes returns the body text only for HTTP 200 and null for any other
 * status or exception.
 */
package com.bytedance.ug.sdk.region.data.network;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.region.data.interceptor.RequestInterceptor;
import com.bytedance.ug.sdk.region.data.config.RegionConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

	public static String getBaseUrl() {
		String host = RegionConfig.getHost();
		if (TextUtils.isEmpty(host)) {
			return null;
		}
		return "https://" + host;
	}

	/**
	 * Copies one byte at a time until read returns -1, and decodes with the platform default
	 * charset. The stream is left open for the caller to close.
	 */
	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int i = is.read();
		while (i != -1) {
			bo.write(i);
			i = is.read();
		}
		return bo.toString();
	}

	public static String postBytes(String url, Map<String, String> headers,
	                                byte[] postContent) {

		Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

		uriBuilder.appendQueryParameter("device_id", "YOUR_DEVICE_ID");
		uriBuilder.appendQueryParameter("aid", "YOUR_AID");
		uriBuilder.appendQueryParameter("iid", "YOUR_IID");
		// If the URL is malformed, u stays null and openConnection below throws a
		// NullPointerException, which the catch turns into a null result.
		URL u = null;
		try {
			u = new URL(uriBuilder.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) u.openConnection();
			connection.setRequestMethod("POST");
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			connection.setConnectTimeout(5000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			// The body is written only after connect, and getResponseCode then waits for the
			// server's reply.
			connection.connect();
			DataOutputStream ds = new DataOutputStream(connection.getOutputStream());
			ds.write(postContent);
			ds.flush();
			ds.close();
			int resp = connection.getResponseCode();
			if (resp == 200) {
				InputStream is = connection.getInputStream();
				try {
					// The finally block closes the stream and disconnects even if reading fails
					// partway.
					return readStream(is);
				} finally {
					is.close();
					connection.disconnect();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * apiParam and commonParam only reach the interceptor; postBytes ignores them.
	 */
	public static String sendRequest(String domain, String path, Map<String, String> headers, byte[] postContent, boolean apiParam, boolean commonParam) throws Exception {

		RequestInterceptor interceptor = RegionConfig.getRequestInterceptor();
		String uriBuildStr = domain + path;

		try {
			Uri.Builder uriBuilder = Uri.parse(uriBuildStr).buildUpon();
			// If parsing throws, the silent catch leaves domain+path in use without sdk_version.
			if (uriBuilder != null) {
				uriBuilder.appendQueryParameter("sdk_version", "1.0.1-rc.5");
				uriBuildStr = uriBuilder.toString();
			}
		} catch (Throwable t) {

		}
		if (interceptor == null) {
			return postBytes(uriBuildStr, headers, postContent);
		} else {
			// The interceptor gets a fresh empty map alongside the caller's headers.
			HashMap<String, String> headers2 = new HashMap<>();
			return interceptor.intercept(uriBuildStr, headers2, headers, postContent, apiParam, commonParam);
		}
	}

}
