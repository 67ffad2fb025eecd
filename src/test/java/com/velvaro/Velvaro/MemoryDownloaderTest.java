/*
 * Checks MemoryDownloader against a local HTTP server that answers every path with one fixed
 * status and body. download starts a fetch and waits up to three seconds for the listener, which
 * stores the bytes and opens a latch. A 200 must hand over the exact body. A 404 or a refused
 * connection must never reach the listener, so the wait times out and returns false. The second
 * test runs two downloads on the same single-count latch; this works only because the first
 * download never counts it down.
 */
package com.velvaro.Velvaro;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MemoryDownloaderTest {
    /**
     * The server is started on demand by serve and stopped in tearDown even when an assertion
     * fails.
     */
    private HttpServer mServer;
    /**
     * These fields are volatile because the server thread and the downloader's callback write them
     * while the test thread reads them.
     */
    private volatile int mRequests = 0;
    private volatile byte[] mResult = null;
    private final CountDownLatch mDone = new CountDownLatch(1);

    @After
    public void tearDown() {
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    private String serve(final int status, final byte[] body) throws Exception {
        // Port 0 lets the system pick a free port on loopback, so tests never clash over a fixed
        // number.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            mRequests++;
            // The length is announced in advance, so the client reads a fixed-size body of
            // body.length bytes.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/icon.png";
    }

    private boolean download(String url) throws Exception {
        new MemoryDownloader(url, new MemoryDownloader.MemoryDownloadListener() {
            public void onComplete(byte[] data) {
                mResult = data;
                mDone.countDown();
            }
        });
        // The result is false when the listener is not called within three seconds, which is how
        // the failure cases are detected.
        return mDone.await(3, TimeUnit.SECONDS);
    }

    @Test
    public void handsTheBytesOfA200ToItsListener() throws Exception {
        byte[] body = new byte[10000];
        for (int i = 0; i < body.length; i++) {
            // The cast wraps every 256, so i = 300 gives 44; the bytes vary, and a reordered or
            // truncated copy fails the array comparison.
            body[i] = (byte) i;
        }
        assertTrue(download(serve(200, body)));
        assertArrayEquals(body, mResult);
    }

    @Test
    public void handsNothingForAnotherStatusOrARefusedConnection() throws Exception {
        assertFalse(download(serve(404, "missing".getBytes())));
        // Exactly one request shows the 404 was fetched once and not retried.
        assertEquals(1, mRequests);

        int closedPort;
        // Binding to port 0 and closing at once leaves a known port that nothing listens on, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertFalse(download("http://127.0.0.1:" + closedPort + "/icon.png"));
    }
}
