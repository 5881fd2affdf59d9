/*
 * Lets a business job call the server's JSON services. A subclass puts its work in onExecute and
 * calls remoteJSON, which builds one query string from the argument map. For GET the query string
 * goes after the URL. For POST it goes as a urlencoded body, or, when files are given, as
 * multipart/form-data parts written by writePart. Only a 200 reply is accepted. That reply is read
 * whole and parsed as a JSON object, and the connection is disconnected whether or not parsing
 * succeeds.
 */
package com.ixbenix.easyapp.core.lib.service;

import android.content.Context;

import com.ixbenix.easyapp.core.lib.exception.RemoteServiceException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Abstract class that all of the BizService should extend: the business logic of one job,
 * with access to the JSON services of the server.
 */
public abstract class BizService extends Service {
	/**
	 * Delimits the multipart parts: each part opens with "--" plus this value, and the body ends
	 * with "--" plus this value plus "--".
	 */
	private static final String BOUNDARY = "----EasyAppFormBoundary";

	/**
	 * The context field is inherited, since this class declares none.
	 */
	public BizService(Context context) {
		this.context = context;
	}

	@Override
	protected abstract BizServiceResult onExecute() throws Exception;

	/**
	 * Passes no files, so a POST goes out urlencoded.
	 */
	protected JSONObject remoteJSON(int method, String url, HashMap args) throws Exception {
		return remoteJSON(method, url, args, null);
	}

	/**
	 * Calls the server and parses its answer.
	 * @param method 1 POST (multipart/form-data when files are given), 2 GET
	 * @param args the parameters, ready for the URL; a List value gives one pair per element, null values are left out
	 */
	protected JSONObject remoteJSON(int method, String url, HashMap args, List<RemoteService.FormFile> files) throws Exception {
		// Keys and values are appended with toString and are not encoded here. For args {a=1,
		// b=[x, null, y], c=null} this gives "a=1&b=x&b=y", with the pair order following HashMap
		// iteration. A '&' goes in only after an earlier pair, so skipped nulls leave no stray
		// separators.
		StringBuilder query = new StringBuilder();
		for (Object o : args.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			Object value = entry.getValue();
			// A single value is wrapped in a one-element list so that one loop serves both cases;
			// a lone null becomes a skipped item.
			List<?> values = value instanceof List ? (List<?>) value : Collections.singletonList(value);
			for (Object item : values) {
				if (item == null) continue;
				if (query.length() > 0) query.append('&');
				query.append(entry.getKey()).append('=').append(item);
			}
		}
		// The query joins the URL only for GET; with empty args the URL ends in a bare "?".
		HttpURLConnection conn = (HttpURLConnection) new URL(method == 2 ? url + "?" + query : url).openConnection();
		if (method == 1) {
			// On HttpURLConnection, output enabled makes the request a POST.
			conn.setDoOutput(true);
			// The body, files included, is built fully in memory before the output stream is
			// opened.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (files == null) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				body.write(query.toString().getBytes("UTF-8"));
			} else {
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				// The query is split back into pairs. With empty args the split yields one empty
				// string, which is skipped. The name ends at the first '=', so "k=a=b" yields name
				// k and value "a=b".
				for (String pair : query.toString().split("&")) {
					if (pair.isEmpty()) continue;
					int i = pair.indexOf('=');
					writePart(body, "name=\"" + pair.substring(0, i) + "\"", null, pair.substring(i + 1).getBytes("UTF-8"));
				}
				// File parts follow all field parts, and each carries its own filename and
				// Content-Type.
				for (RemoteService.FormFile file : files) {
					writePart(body, "name=\"" + file.parameterName + "\"; filename=\"" + file.fileName + "\"", file.contentType, file.data);
				}
				body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			}
			// The body is written and closed before the response code is read.
			OutputStream out = conn.getOutputStream();
			body.writeTo(out);
			out.close();
		}
		try {
			// Any status other than 200 throws, for example "HTTP 404 " followed by the URL.
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new RemoteServiceException("HTTP " + status + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				text.write(buffer, 0, n);
			}
			in.close();
			// A top-level JSON array or non-JSON text makes this throw.
			return new JSONObject(text.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Example: name="a" with null type and data "1" gives the boundary line, "Content-Disposition:
	 * form-data; name="a"", a blank line, then "1" and a CRLF.
	 */
	private static void writePart(ByteArrayOutputStream body, String disposition, String contentType, byte[] data) throws Exception {
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition + "\r\n"
				+ (contentType == null ? "" : "Content-Type: " + contentType + "\r\n") + "\r\n").getBytes("UTF-8"));
		body.write(data);
		body.write("\r\n".getBytes("UTF-8"));
	}
}
