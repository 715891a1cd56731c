/*
 * HTTP client for POST and GET requests. Each request opens a Firebase Performance instrumented
 * connection with 10-second connect and read timeouts, gives HTTPS connections a TLS 1.2 socket
 * factory, sends the headers and, for POST, a UTF-8 body, then reads the whole body only when the
 * status is 200. Non-200 statuses are not thrown; they come back in HttpResponse.statusCode with
 * success left false. GET always requires HTTPS, while POST lets a plain HTTP URL through only
 * when ignoreTlsValidation is true.
 */
package com.brirara.android;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

final class TlsHttpClient {
    private static final String LOG_TAG = "x1";

    TlsHttpClient() {
    }

    /**
     * Null key managers, trust managers and random source make SSLContext use the platform
     * defaults, so only the protocol choice differs from a default connection.
     */
    private static void enableTls12(HttpsURLConnection httpsURLConnection) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslcontext = SSLContext.getInstance("TLSv1.2");
        sslcontext.init(null, null, null);
        SSLSocketFactory tls12SocketFactory = sslcontext.getSocketFactory();
        httpsURLConnection.setSSLSocketFactory(tls12SocketFactory);
    }

    /**
     * Copies in 4 KB chunks until read returns -1 at end of stream; the caller closes the input
     * stream.
     */
    private byte[] readFully(InputStream inputStream) throws IOException {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];

            for (int bytesRead; (bytesRead = inputStream.read(buffer)) > 0; ) {
                os.write(buffer, 0, bytesRead);
            }

            return os.toByteArray();
        } finally {
            try {
                os.close();
            } catch (Exception e) {
                Log.e(LOG_TAG, "Failed to close ByteArrayOutputStream!", e);
            }
        }
    }

    /**
     * Always requires HTTPS, since ignoreTlsValidation is false; Content-Type is the only header
     * sent.
     */
    HttpResponse postRaw(String content, String url, String contentType) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", contentType);

        return post(content, url, headers, false);
    }

    /**
     * Network and TLS failures are thrown, HTTP error statuses are not: a 404 gives statusCode
     * 404, success false, and null body and contentType.
     */
    HttpResponse post(String content, String url, Map<String, String> headers, boolean ignoreTlsValidation) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpResponse response = new HttpResponse();

        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);

        // HTTPS connections always get TLS 1.2 whatever the flag; the flag only decides whether a
        // non-HTTPS URL is refused.
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection tlsConnection = (HttpsURLConnection) connection;
            enableTls12(tlsConnection);
        } else if (!ignoreTlsValidation) {
            throw new IOException("Supported only TLS connections");
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);

        Set<Map.Entry<String, String>> entrySet = headers.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }

        // The body has to be written before getResponseCode, which completes the request; the
        // finally block closes writer and stream even when the write fails.
        OutputStream outputStream = connection.getOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(outputStream, UsdkThreeDS2ServiceImpl.utf8Charset);
        try {
            writer.write(content);
            writer.flush();
        } finally {
            writer.close();
            outputStream.close();
        }

        try {
            response.statusCode = connection.getResponseCode();
            if (response.statusCode == 200) {
                response.success = true;
                response.contentType = connection.getHeaderField("Content-Type");
                InputStream inputStream = connection.getInputStream();
                try {
                    response.body = readFully(inputStream);
                } finally {
                    inputStream.close();
                }
            }
        } finally {
            // Runs even when getResponseCode or reading throws, so the connection is released
            // before the exception propagates.
            connection.disconnect();
        }

        return response;
    }

    /**
     * Any URL that does not open an HTTPS connection is refused with an IOException before a
     * request is sent. headers may be null.
     */
    HttpResponse httpGet(String url, Map<String, String> headers) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpResponse response = new HttpResponse();

        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (!(connection instanceof HttpsURLConnection)) {
            throw new IOException("Supported only TLS connections with ACS");
        }

        HttpsURLConnection tlsConnection = (HttpsURLConnection) connection;
        enableTls12(tlsConnection);

        connection.setRequestMethod("GET");

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        try {
            response.statusCode = connection.getResponseCode();
            if (response.statusCode == 200) {
                response.success = true;
                response.contentType = connection.getHeaderField("Content-Type");
                InputStream inputStream = connection.getInputStream();
                try {
                    response.body = readFully(inputStream);
                } finally {
                    inputStream.close();
                }
            }
        } finally {
            connection.disconnect();
        }

        return response;
    }

    HttpResponse getUrl(String url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        return httpGet(url, null);
    }

    /**
     * Filled by post and httpGet: success, contentType and body are set only for status 200.
     */
    class HttpResponse {
        boolean success = false;
        int statusCode;
        String contentType;
        byte[] body;
    }
}
