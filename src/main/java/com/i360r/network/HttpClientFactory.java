/*
 * Networking core. newExecutor supplies the worker pool, and execute runs one request on the
 * calling thread, from opening the connection to reading the whole body as UTF-8 text. Every
 * failure leaves as a BaseException: a non-2xx status carries CE_HTTP_ERROR plus the status, and
 * an I/O failure carries CE_NETWORK_UNAVAILABLE. https connections get their sockets from
 * TlsSockets, which adapts TlsSocketFactory to the javax.net.ssl interface.
 */
package com.i360r.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes the executor requests run on and carries out one HTTP exchange over HttpURLConnection;
 * https sockets come from TlsSocketFactory.
 */
public final class HttpClientFactory {

    /**
     * Milliseconds. TlsSockets also uses the connect timeout when it connects sockets of its own.
     */
    static final int CONNECT_TIMEOUT = 15000;
    static final int READ_TIMEOUT = 30000;

    /**
     * One shared factory for all https connections, built when the class loads.
     */
    private static final SSLSocketFactory TLS = new TlsSockets(new TlsSocketFactory());

    private HttpClientFactory() {
    }

    public static ExecutorService newExecutor() {
        // At most four requests run at once; further tasks wait in the pool's queue.
        return Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "http");
                // Daemon threads do not keep the process alive on their own.
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** Sends the request and returns the reply body; failures become a BaseException. */
    static String execute(RequestTask.Request request) throws BaseException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            // https connections use the shared TLS factory; plain http connections keep the
            // default sockets.
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(TLS);
            }
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(request.method);
            // Caller headers are set first, so when there is a body the Content-Type set below
            // replaces any the caller gave.
            for (Map.Entry<String, String> h : request.headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            // A null body sends nothing. A non-null body, even an empty one, switches the
            // connection to output and is sent as JSON.
            if (request.body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(request.body);
                out.close();
            }
            // getResponseCode sends the request; an I/O failure here becomes
            // CE_NETWORK_UNAVAILABLE.
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                // BaseException is not an IOException, so the catch below lets it through. For
                // example, a 503 gives code 10503 with the server's status text.
                throw new BaseException(BaseException.CE_HTTP_ERROR + status, conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until the stream ends, when read returns -1; buf is never empty, so read never
            // returns 0 here.
            for (int n; (n = in.read(buf)) > 0;) {
                bytes.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            throw new BaseException(BaseException.CE_NETWORK_UNAVAILABLE, e.getMessage());
        } finally {
            if (conn != null) {
                // Runs on every path, including a thrown BaseException.
                conn.disconnect();
            }
        }
    }

    /** javax.net.ssl view of TlsSocketFactory for HttpsURLConnection. */
    private static final class TlsSockets extends SSLSocketFactory {
        private final TlsSocketFactory tls;

        TlsSockets(TlsSocketFactory tls) {
            this.tls = tls;
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return tls.createSocket(s, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return tls.createSocket();
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            // The host-and-port variants create an unconnected socket from TlsSocketFactory and
            // connect it here with the connect timeout.
            return connect(new InetSocketAddress(host, port), null, 0);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return connect(new InetSocketAddress(host, port), localHost, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return connect(new InetSocketAddress(host, port), null, 0);
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
            return connect(new InetSocketAddress(host, port), localHost, localPort);
        }

        private Socket connect(InetSocketAddress remote, InetAddress localHost, int localPort) throws IOException {
            Socket s = tls.createSocket();
            // Binds only when a local address or port was given. A null host binds the wildcard
            // address, and a negative port becomes 0, which means any port.
            if (localHost != null || localPort > 0) {
                s.bind(new InetSocketAddress(localHost, Math.max(localPort, 0)));
            }
            s.connect(remote, CONNECT_TIMEOUT);
            return s;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // Cipher suites are reported from the platform's default factory, not from
            // TlsSocketFactory.
            return ((SSLSocketFactory) SSLSocketFactory.getDefault()).getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return ((SSLSocketFactory) SSLSocketFactory.getDefault()).getSupportedCipherSuites();
        }
    }
}
