/*
 * Sends one HTTP GET to a fixed counter address the first time sendOnce runs in the process, then
 * logs the response object and its body. sendRequest runs the request and hands it to
 * logResponseBody, which reads the body line by line. Checked and runtime exceptions are printed
 * and swallowed.
 */
package com.quavilin.common;

import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class StatisticsReporter{

    static boolean notSent= true;


	public static void sendOnce() {
		// permitAll lifts StrictMode's checks for this thread, so the blocking network call below
		// can run even on the main thread.
		StrictMode.setThreadPolicy(
			    new StrictMode.ThreadPolicy.Builder().permitAll().build()
			);
		

	if(notSent){
		String str="http://counter.example/ct/index.php?id=58";

		sendRequest(str);
		// Set after the attempt whatever its outcome, because sendRequest catches its own
		// exceptions, so a failed request is not retried.
		notSent=false;
		}
	}



	private static void sendRequest(String str){
			HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(str);

		try {
		HttpResponse response = httpclient.execute(httpget);
		Log.w("static", String.valueOf(response));

		logResponseBody(response);
		} catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		}catch (RuntimeException e){
			e.printStackTrace();
				}
			}


		private static void logResponseBody(HttpResponse response){
		try (BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()))) {
		StringBuffer result = new StringBuffer("");
		String line = "";
		String NL  = System.getProperty("line.separator");

		while ((line = rd.readLine()) != null)
			{
		    result.append(line + NL);
			}

		Log.v("My Response :: ", result.toString());
		} catch (IOException e){
			e.printStackTrace();
		}
	}
}
