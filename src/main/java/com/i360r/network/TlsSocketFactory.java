/*
 * Supplies TLS sockets to the Apache HttpClient connection layer, either connecting a fresh socket
 * itself or layering TLS over an already connected one. Both paths take sockets from one
 * SSLContext, built on first use, whose only trust manager is ChainCheckTrustManager. After
 * connecting, both paths check the host name with the browser-compatible verifier before handing
 * the socket back. The equals and hashCode overrides make every instance of exactly this class
 * equal to every other.
 */
package com.i360r.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory
{

    /**
     * Stays null until getSslContext first runs, then holds one context that every later socket
     * reuses.
     */
    private SSLContext sslContext = null;

    private SSLContext createTlsContext() throws IOException
    {
        try
        {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom let the installed providers supply their
            // defaults, so the chain-checking manager is the only custom part.
            context.init(null, new TrustManager[] {
                new ChainCheckTrustManager(TlsSocketFactory.this)
            }, null);
            return context;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any setup failure reaches callers of the socket methods as an IOException carrying
            // only the original message.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException
    {
        // The context is created lazily, so a failure shows up on the first socket request rather
        // than at construction.
        if (sslContext == (null))
        {
            sslContext = createTlsContext();
        }
        return sslContext;
    }

    @Override
    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException
    {
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // The cast assumes that a socket passed in came from createSocket(), which returns an
        // SSLSocket.
        SSLSocket sslsock = (SSLSocket) ((socket != (null)) ? socket : createSocket());

        if ((localAddress != (null)) || (localPort > 0))
        {
            // When only a local address is given, the port falls back to 0 so the system picks
            // one; for example, localPort -1 binds to port 0.
            int port3 = (localPort > 0) ? localPort : 0;
            InetSocketAddress isa = new InetSocketAddress(localAddress, port3);
            sslsock.bind(isa);
        }

        // The connection timeout comes from the HTTP params, and a value of 0 makes the connect
        // wait without limit.
        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        // A host name that does not match the server certificate makes verify throw, so the socket
        // is never returned.
        SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslsock);
        return sslsock;
    }

    @Override
    public Socket createSocket() throws IOException
    {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException
    {
        // Returns true without inspecting the socket.
        return (true);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException
    {
        // Wraps an existing connection in TLS, so the host name must be checked here too.
        SSLSocket sslsock = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
        SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslsock);
        return sslsock;
    }
    
    /**
     * Always return the same hash code for this class, so that any two
     * instances of it are considered equal here.
     */
    @Override
    public int hashCode() {
        return (TlsSocketFactory.class.hashCode());
    }
    
    /**
     * Compares another object to this factory for equality.  That is
     * true for any instance of exactly this class and false for all
     * other objects.
     *
     * @param obj The object to compare against.
     * @return <code>true</code> if the two objects are equal, else
     *         <code>false</code>.
     */
    @Override
    public boolean equals(Object obj) {
        return ((obj != null) && (obj.getClass().equals(TlsSocketFactory.class)));
    }
}
