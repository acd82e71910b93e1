/*
 * Shared state for the request pipeline. Two unbounded blocking queues feed the cache and network
 * dispatcher threads, which use the DiskCache, HttpNetwork and MainThreadDelivery held here.
 * currentRequests tracks requests in flight and is guarded by synchronizing on the set itself, as
 * finish does. sequenceGenerator is an atomic counter that threads can share without locking.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds what the dispatcher threads share: the cache and network queues, the disk cache, the
 * network, the main-thread delivery and the requests in flight. The caller starts the
 * dispatchers and enqueues requests itself (see SplashActivity).
 */
public class HttpRequestQueue {

    static final String TAG = "HttpRequestQueue";

    /** Event: a request was added. */
    public static final int EVENT_QUEUED = 0;

    /** Event: a request's result or failure was delivered. */
    public static final int EVENT_FINISHED = 1;

    /** Number of network dispatcher threads. */
    static final int POOL_SIZE = 4;

    public final BlockingQueue<NetworkRequest> cacheQueue = new LinkedBlockingQueue<>();

    public final BlockingQueue<NetworkRequest> networkQueue = new LinkedBlockingQueue<>();

    public final DiskCache cache;

    public final HttpNetwork network;

    /**
     * The Handler is bound to the main looper, so the work that delivery posts runs on the UI
     * thread.
     */
    public final MainThreadDelivery delivery = new MainThreadDelivery(new Handler(Looper.getMainLooper()));

    /**
     * The slots stay null until the caller creates and starts the POOL_SIZE network dispatchers.
     */
    public final NetworkDispatcherThread[] dispatchers = new NetworkDispatcherThread[POOL_SIZE];

    public CacheDispatcherThread cacheDispatcher;

    /** Requests added and not yet finished; lock it to use it. */
    public final Set<NetworkRequest> currentRequests = new HashSet<>();

    public final AtomicInteger sequenceGenerator = new AtomicInteger();

    public HttpRequestQueue(DiskCache cache, HttpNetwork network) {
        this.cache = cache;
        this.network = network;
    }

    /** Reports an event (EVENT_QUEUED, EVENT_FINISHED) of a request to the log. */
    public void sendRequestEvent(NetworkRequest request, int event) {
        // Example: request 7 finishing logs "#7 event 1".
        Log.d(TAG, "#" + request.sequence + " event " + event);
    }

    /** Removes a finished request from currentRequests. */
    void finish(NetworkRequest request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
        // The event is logged after the removal, so an EVENT_FINISHED line means the request is no
        // longer in the set.
        sendRequestEvent(request, EVENT_FINISHED);
    }
}
