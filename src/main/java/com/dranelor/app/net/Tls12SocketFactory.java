/*
 * Builds an SSLContext for TLS 1.2 with the platform's default trust managers and gives OkHttp a
 * factory that wraps that context's socket factory. Each createSocket variant delegates to the
 * wrapped factory and then passes the socket through patch, which adds TLS 1.2 to the socket's
 * enabled protocols. Cipher suites pass through unchanged. From API 21 on, or when setup fails,
 * the builder keeps whatever socket factory it already had.
 */
package com.dranelor.app.net;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * Wraps a socket factory so that every socket it makes has TLS 1.2 enabled, which Android 4.1-4.4
 * supports but leaves off.
 */
public class Tls12SocketFactory extends SSLSocketFactory {

    private static final String TLS_V12 = "TLSv1.2";

    private final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Below API 21 the builder gets this factory; from API 21 on it is returned unchanged.
     */
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null keystore makes the trust manager factory use the system's default trusted
                // certificates.
                tmf.init((KeyStore) null);
                TrustManager[] trustManagers = tmf.getTrustManagers();
                SSLContext context = SSLContext.getInstance(TLS_V12);
                context.init(null, trustManagers, null);
                // The first trust manager is cast to X509TrustManager because this OkHttp overload
                // takes one together with the socket factory.
                builder.sslSocketFactory(new Tls12SocketFactory(context.getSocketFactory()),
                        (X509TrustManager) trustManagers[0]);
            } catch (Exception e) {
                // Any failure is only logged, and the builder is returned without the custom
                // factory.
                Timber.e(e, "Error while setting TLS 1.2");
            }
        }
        return builder;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This variant layers TLS over the already connected socket s; autoClose decides whether
        // closing the TLS socket also closes s.
        return patch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return patch(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket patch(Socket socket) {
        // Plain sockets are returned untouched; only SSL sockets have protocols to change.
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            String[] protocols = ssl.getEnabledProtocols();
            // The protocols already enabled are kept and TLS 1.2 is appended, so [TLSv1] becomes
            // [TLSv1, TLSv1.2]; a socket that already offers it is left as it is.
            if (!Arrays.asList(protocols).contains(TLS_V12)) {
                String[] withTls12 = Arrays.copyOf(protocols, protocols.length + 1);
                withTls12[protocols.length] = TLS_V12;
                ssl.setEnabledProtocols(withTls12);
            }
        }
        return socket;
    }
}
