/*
 * Opens an HTTP connection with a fixed User-Agent and follows redirects by hand through
 * redirectURLIfRequired. On a 200 response it picks a file name and streams the body into saveDir.
 * The connection is disconnected on every exit path except an exception thrown before the copy
 * starts.
 */
package com.dialog.wizard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the tool installers of the wizard over HTTP.
 */
public class HttpDownloadUtility {

	private static final int BUFFER_SIZE = 4096;
	/**
	 * Sent on the first request and again on every redirected request.
	 */
	private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11";

	/*
	 * Downloads the file of the given URL into saveDir, which is made when missing.
	 * Returns the name of the saved file, or null when the server does not send it.
	 */
	public static String downloadFile(String fileURL, String saveDir) throws IOException {
		URL url = new URL(fileURL);
		HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
		// Automatic redirects are turned off; redirectURLIfRequired follows them instead,
		// including ones that change protocol, such as http to https.
		httpConn.setInstanceFollowRedirects(false);
		httpConn.setRequestProperty("User-Agent", USER_AGENT);
		httpConn.connect();
		httpConn = redirectURLIfRequired(httpConn);

		// Any final status other than 200 gives null. This includes a redirect left unresolved
		// after 20 hops or one without a Location header.
		if (httpConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			System.out.println("No file to download. Server replied HTTP code: " + httpConn.getResponseCode());
			httpConn.disconnect();
			return null;
		}

		// The name comes from the Content-Disposition header, else from the last part of the URL.
		String fileName = null;
		String disposition = httpConn.getHeaderField("Content-Disposition");
		if (disposition != null) {
			int index = disposition.indexOf("filename=");
			if (index >= 0) {
				// For attachment; filename="tool.zip"; size=10, the text after filename= is cut at
				// the first ';' and loses its quotes, giving tool.zip.
				fileName = disposition.substring(index + 9).split(";")[0].replace("\"", "").trim();
			}
		}
		if (fileName == null || fileName.isEmpty()) {
			// Uses the final URL after redirects, so a redirect to a path ending in setup.exe
			// saves setup.exe. A path ending in '/' gives an empty name, and the method returns
			// null.
			String path = httpConn.getURL().getPath();
			fileName = path.substring(path.lastIndexOf('/') + 1);
		}
		if (fileName.isEmpty()) {
			httpConn.disconnect();
			return null;
		}

		// The result of mkdirs is not checked. A directory that already exists is fine.
		new File(saveDir).mkdirs();
		String saveFilePath = saveDir + System.getProperty("file.separator") + fileName;

		// The streams close first, then the finally block disconnects, also when the copy throws.
		// The IOException still reaches the caller.
		try (InputStream inputStream = httpConn.getInputStream();
				FileOutputStream outputStream = new FileOutputStream(saveFilePath)) {
			byte[] buffer = new byte[BUFFER_SIZE];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
		} finally {
			httpConn.disconnect();
		}

		System.out.println("File downloaded: " + saveFilePath);
		return fileName;
	}

	/*
	 * Follows the redirects the connection answered with and returns the connection of the
	 * final URL, already connected. A connection that is not redirected is returned as it is.
	 */
	public static HttpURLConnection redirectURLIfRequired(HttpURLConnection httpConn) throws IOException {
		int status = httpConn.getResponseCode();
		// At most 20 redirects are followed. After that, the last connection is returned even if
		// it is still a redirect.
		for (int redirects = 0; redirects < 20 && isRedirect(status); redirects++) {
			String location = httpConn.getHeaderField("Location");
			// A redirect without a Location header stops the loop. The caller then sees the
			// redirect status and returns null.
			if (location == null)
				break;
			// A relative Location such as /files/a.zip is resolved against the current URL, so it
			// keeps that URL's host.
			URL newUrl = new URL(httpConn.getURL(), location);
			httpConn.disconnect();

			httpConn = (HttpURLConnection) newUrl.openConnection();
			httpConn.setInstanceFollowRedirects(false);
			httpConn.setRequestProperty("User-Agent", USER_AGENT);
			httpConn.connect();
			status = httpConn.getResponseCode();
		}
		return httpConn;
	}

	private static boolean isRedirect(int status) {
		// Only these five statuses are followed. Other 3xx responses, such as 300 or 304, are
		// returned as they are.
		return status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM
				|| status == HttpURLConnection.HTTP_SEE_OTHER || status == 307 || status == 308;
	}
}
