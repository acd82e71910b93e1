/*
 * Base of every queued request. It carries method, URL, queue and sequence, logs a marker at each
 * step, and leaves parsing and delivery to subclasses. parse runs on a dispatcher thread;
 * deliverResponse or deliverError, followed by finish, run on the main thread through
 * MainThreadDelivery.
 */
package app.core;

import android.util.Log;

/**
 * A request for HttpRequestQueue. Subclasses parse the body on a dispatcher thread and hand the
 * result or the failure to their listeners on the main thread.
 */
public abstract class NetworkRequest {

    static final String TAG = "NetworkRequest";

    /** HTTP method; 0 is GET. */
    public int method;

    /** The URL, also the cache key. */
    public String url;

    /** The queue the request was added to; set when it is enqueued. */
    public HttpRequestQueue requestQueue;

    /** Order in which the request was added to its queue. */
    public int sequence;

    /** Whether the response is looked up in and written to the disk cache. */
    public boolean shouldCache = true;

    protected NetworkRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    /** Logs a step of the request's way through the queue. */
    public void addMarker(String marker) {
        // For example, sequence 3 with a failure logs "#3 <url>: network-error" at debug level.
        Log.d(TAG, "#" + sequence + " " + url + ": " + marker);
    }

    /** Turns the response body into the result; runs on a dispatcher thread. */
    protected abstract Object parse(byte[] body) throws Exception;

    /** Hands the parsed result to the listener; runs on the main thread. */
    protected abstract void deliverResponse(Object result);

    /** Hands a failure to the error listener; runs on the main thread. */
    protected abstract void deliverError(Exception error);

    /** Marks the request done and removes it from its queue's current requests. */
    void finish(String marker) {
        addMarker(marker);
        // A request never added to a queue has no requestQueue, so finish only logs its marker.
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }
}
