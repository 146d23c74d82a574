/*
 * Builds one DefaultHttpClient on the first call and returns that same instance to every later
 * caller. The synchronized method keeps two first calls from building two clients, and the
 * thread-safe connection manager lets several threads send through the client at once.
 */
package com.minotec.buybalpay.net;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * One shared Apache HttpClient for the multipart uploads: thread-safe connections for http and
 * https, 60 s connect and read timeouts like the OkHttp paths.
 */
public class HttpClientHelper {
	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			// 60 * 1000 ms gives 60 s to open the connection.
			HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
			// A further 60 s without data on the socket while reading ends the request.
			HttpConnectionParams.setSoTimeout(params, 60 * 1000);
			SchemeRegistry registry = new SchemeRegistry();
			// Each scheme gets its default port, 80 for http and 443 for https; a URL of any other
			// scheme has no socket factory here.
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			// The same params go to both the manager and the client, so both use the timeouts
			// above.
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
		}
		return httpClient;
	}
}
