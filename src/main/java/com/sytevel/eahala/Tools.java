/*
 * Static helpers shared across activities. One shows a message through a DialogFragment. Two read
 * and write strings in one private "data" preferences file. callService is a blocking SOAP 1.1
 * client: it builds the envelope by hand, posts it with HttpURLConnection and reads the result
 * element with a DOM parser.
 */
package com.sytevel.eahala;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class Tools {

	/**
	 * The message goes to DialogFragment as argument "text" and is shown with tag "dialog".
	 * context must be a FragmentActivity, or the cast throws ClassCastException.
	 */
	public static void showCustomAlert(Context context, String message) {
		DialogFragment dialogFragment = new DialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("text", message);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(((FragmentActivity) context)
				.getSupportFragmentManager(), "dialog");
	}

	/**
	 * commit writes before returning, so a getShared call that follows on the same "data" file
	 * sees the new value.
	 */
	public static void setShared(Context context, String name, String value) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(name, value);
		editor.commit();
	}

	/**
	 * Returns defaultValue when name has never been set.
	 */
	public static String getShared(Context context, String name, String defaultValue) {

		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		return sharedpreferences.getString(name, defaultValue);

	}

	/**
	 * Calls a method of the SOAP 1.1 web service at url with the given element names and values,
	 * and returns the text of its methodResult element, or null when the call fails. It blocks:
	 * callers run it off the main thread.
	 */
	public static String callService(String url, String soapAction, String namespace,
			String method, String... namesAndValues) {
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
				+ method + " xmlns=\"" + namespace + "\">");
		// namesAndValues alternates names and values: ("username","ab","password","x<1") yields
		// <username>ab</username><password>x&lt;1</password>. An odd count throws
		// ArrayIndexOutOfBoundsException here, before the try. Only values are escaped, not
		// element names.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			body.append("<" + namesAndValues[i] + ">" + TextUtils.htmlEncode(namesAndValues[i + 1])
					+ "</" + namesAndValues[i] + ">");
		}
		body.append("</" + method + "></soap:Body></soap:Envelope>");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// SOAP 1.1 sends the action in this header, wrapped in quotes.
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			// Reading the response sends the request. The text of the first element named method
			// plus "Result" is returned, and null is returned when there is no such element.
			NodeList result = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(connection.getInputStream()).getElementsByTagName(method + "Result");
			return result.getLength() == 0 ? null : result.item(0).getTextContent();
		} catch (Exception e) {
			return null;
		}
	}

}
