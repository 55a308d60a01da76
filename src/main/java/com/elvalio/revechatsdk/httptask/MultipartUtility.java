/*
 * Everything runs on the calling thread with blocking I/O, and the call order is fixed. The
 * constructor already opens the output stream, and each add call writes its bytes at once.
 * getResponse must come after finishMultipart, or the server gets the body without its closing
 * boundary. For an HTTPS URL, the connection HttpUtils.getSSLConnection returns replaces the
 * opened one before any setting is applied.
 */
package com.elvalio.revechatsdk.httptask;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts one multipart/form-data request: form fields and file parts are written as they are added,
 * finishMultipart closes the body, and getResponse returns the reply text. HTTPS goes through
 * HttpUtils.getSSLConnection.
 */
public class MultipartUtility {
    private static final String LINE_END = "\r\n";
    /**
     * Made once per instance from the clock, so every part of this request uses the delimiter that
     * the Content-Type header announces.
     */
    private final String boundary = "----revechatsdk" + System.currentTimeMillis();
    private final HttpURLConnection connection;
    private final DataOutputStream output;

    public MultipartUtility(Context context, String requestUrl) throws Exception {
        URLConnection urlConnection = new URL(requestUrl).openConnection();
        if (urlConnection instanceof HttpsURLConnection) {
            urlConnection = HttpUtils.getSSLConnection(context, urlConnection);
        }
        connection = (HttpURLConnection) urlConnection;
        connection.setConnectTimeout(60 * 1000);
        connection.setReadTimeout(60 * 1000);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // getOutputStream connects, so every connection setting above must come before it.
        output = new DataOutputStream(connection.getOutputStream());
    }

    public void addFormPart(String name, String value) throws IOException {
        output.writeBytes("--" + boundary + LINE_END);
        // A blank line ends the part headers; the value follows as UTF-8 bytes and is closed by
        // one more line end.
        output.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END + LINE_END);
        output.write(value.getBytes("UTF-8"));
        output.writeBytes(LINE_END);
    }

    public void addFilePart(String fieldName, String fileName, byte[] data) throws IOException {
        output.writeBytes("--" + boundary + LINE_END);
        // Encoded as UTF-8 through getBytes rather than writeBytes, which keeps only the low byte
        // of each char, so a file name outside ASCII keeps its bytes.
        output.write(("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_END).getBytes("UTF-8"));
        output.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
        output.write(data);
        output.writeBytes(LINE_END);
    }

    public void finishMultipart() throws IOException {
        // The closing delimiter is the boundary with two trailing hyphens; once the stream is
        // closed, no further part can be added.
        output.writeBytes("--" + boundary + "--" + LINE_END);
        output.flush();
        output.close();
    }

    /**
     * Throws unless the server answered 200.
     */
    public String getResponse() throws IOException {
        int status = connection.getResponseCode();
        // On any other status the connection is dropped and the status goes into the message: a
        // 500 reply gives "upload failed with HTTP 500".
        if (status != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("upload failed with HTTP " + status);
        }
        InputStream input = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int count;
            while ((count = input.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
        } finally {
            input.close();
            connection.disconnect();
        }
        // Decoded as UTF-8 whatever charset the server declares.
        return body.toString("UTF-8");
    }
}
