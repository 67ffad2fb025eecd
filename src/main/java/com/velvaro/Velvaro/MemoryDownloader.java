/*
 * Fetches a URL into memory on a worker thread that the constructor starts right away, so no
 * separate start call exists and the URL and listener are fixed at construction. The worker issues
 * a GET with 4-second connect and read timeouts and copies the body in 4096-byte chunks. On HTTP
 * 200 it hands the whole byte array to the listener on that worker thread, not the UI thread. Any
 * other status or any exception goes to onError and the listener is not called. cancel only stops
 * the read loop, so the bytes read so far are still passed to onComplete.
 */
package com.velvaro.Velvaro;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

// Downloads a file to memory using an internal thread
public class MemoryDownloader {
    private static final int BUFFER_SIZE = 4096;

    private String mUrl = null;
    private MemoryDownloadListener mListener = null;
    private Thread mThread = null;
    /**
     * In seconds; multiplied by 1000 below, so 4 gives 4000 ms for both the connect and the
     * socket-read timeout.
     */
    private int mTimeout = 4;
    /**
     * Volatile because cancel is called from another thread while the worker polls this flag
     * between chunk reads.
     */
    private volatile boolean mCancel = false;

    public MemoryDownloader(String url, MemoryDownloadListener listener) {
        mListener = listener;
        mUrl = url;
        mThread = new Thread(mWorker);
        mThread.start();
    }

    public void cancel() {
        mCancel = true;
    }

    public interface MemoryDownloadListener {
        public void onComplete(byte[] data);
    }

    /**
     * Called on the worker thread for a non-200 status or any exception; it has no body.
     */
    void onError() {

    }

    private Runnable mWorker = new Runnable() {
        public void run() {
            DefaultHttpClient client = null;
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                HttpGet get = new HttpGet(mUrl);
                BasicHttpParams params = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(params, mTimeout * 1000);
                HttpConnectionParams.setSoTimeout(params, mTimeout * 1000);
                client = new DefaultHttpClient(params);
                HttpResponse response = client.execute(get);
                // Anything but 200 returns here, and the finally block still shuts down the
                // client.
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    onError();
                    return;
                }
                InputStream stream = response.getEntity().getContent();

                byte[] bytes = new byte[BUFFER_SIZE];
                // Each pass reads up to 4096 bytes. A return of -1 means end of stream, and a set
                // cancel flag also ends the loop with a partial buffer.
                while (!mCancel) {
                    int count = stream.read(bytes, 0, BUFFER_SIZE);
                    if (count == -1) {
                        break;
                    }

                    buffer.write(bytes, 0, count);
                }

                buffer.flush();
                buffer.close();

                // The listener may be null; then the data is read and thrown away.
                if (mListener != null) {
                    mListener.onComplete(buffer.toByteArray());
                }

                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
                onError();
            } finally {
                // Closes the connection whichever way the download ended.
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }
        }
    };
}
