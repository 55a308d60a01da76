/*
 * Sets up HTTPS connections for the file server. getSSLConnection gives a connection a TLS socket
 * factory built with the platform's default key and trust managers. It also gives the connection a
 * hostname verifier that accepts only the file server's host, and only when the platform's default
 * verifier also accepts it. getKeyStore reads an X.509 certificate from the asset revechat.cer
 * into an in-memory keystore under the alias "ca".
 */
package com.elvalio.revechatsdk.httptask;

import android.content.Context;

import com.elvalio.revechatsdk.Utility.Constant;
import com.elvalio.revechatsdk.Utility.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpUtils {

    private static String TAG = "HttpUtils";

    /**
     * The connection must be an HttpsURLConnection; any other type fails the cast.
     */
    public static HttpsURLConnection getSSLConnection(Context context, URLConnection conn)
            throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Passing nulls to init makes JSSE use its default key managers, trust managers and
        // SecureRandom.
        ssl.init(null, null, null);
        HttpsURLConnection sslConn = (HttpsURLConnection) conn;
        // Captured before the override so the custom verifier can still delegate to the platform's
        // check.
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        // A host passes only if it matches the host of Constant.getFileServerUrl(), ignoring case,
        // and the platform default verifier also accepts it.
        sslConn.setHostnameVerifier(new HostnameVerifier()
        {
            @Override
            public boolean verify(final String hostname, final SSLSession session)
            {
                // Accept only the file server host.
                Logger.logDebug(TAG,"Approving certificate for " + hostname);
                // The host of the file server URL is parsed again on every check. If that URL has
                // no host, getHost returns null and every hostname is rejected.
                return hostname.equalsIgnoreCase(URI.create(Constant.getFileServerUrl()).getHost())
                        && defaultVerifier.verify(hostname, session);
            }
        });

        sslConn.setSSLSocketFactory(ssl.getSocketFactory());
        return sslConn;
    }

    private static KeyStore getKeyStore(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = context.getAssets().open("revechat.cer");
        Certificate ca;
        // Only the first certificate in the stream is read.
        ca = cf.generateCertificate(new BufferedInputStream(caInput));
        Logger.logInfo(TAG, "ca=" + ((X509Certificate) ca).getSubjectDN());
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with nulls creates an empty keystore, which must exist before
        // setCertificateEntry is called.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        return keyStore;
    }
}
