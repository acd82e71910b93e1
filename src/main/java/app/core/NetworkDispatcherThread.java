/*
 * Worker loop of the request queue. It blocks on the shared network queue, runs each request
 * through HttpNetwork, and parses the body on this worker thread. It can store the raw entry in
 * DiskCache under the URL, then posts the outcome through MainThreadDelivery. Stopping takes both
 * steps, setting quit and then interrupting, because only an interrupted take checks the flag.
 */
package app.core;

import java.util.concurrent.BlockingQueue;

/**
 * Takes requests from the network queue, performs them, parses the body and delivers the result
 * or the failure. A parsed response of a cacheable request is written to the disk cache.
 */
public class NetworkDispatcherThread extends Thread {

    /** Set, then interrupt the thread, to stop it. */
    public volatile boolean quit;

    private final BlockingQueue<NetworkRequest> networkQueue;

    private final HttpNetwork network;

    private final DiskCache cache;

    private final MainThreadDelivery delivery;

    public NetworkDispatcherThread(BlockingQueue<NetworkRequest> networkQueue, HttpNetwork network,
                                   DiskCache cache, MainThreadDelivery delivery) {
        this.networkQueue = networkQueue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        while (true) {
            NetworkRequest request;
            try {
                request = networkQueue.take();
            } catch (InterruptedException e) {
                // An interrupt without quit is swallowed, and the loop waits on the queue again.
                if (quit) {
                    return;
                }
                continue;
            }
            request.addMarker("network-queue-take");
            try {
                CacheEntry entry = network.performRequest(request);
                Object result = request.parse(entry.data);
                if (request.shouldCache) {
                    // The entry is cached only after parse succeeded, so a body that fails to
                    // parse is never written.
                    cache.put(request.url, entry);
                    request.addMarker("network-cache-written");
                }
                delivery.postResponse(request, result);
            } catch (Exception e) {
                request.addMarker("network-error");
                delivery.postError(request, e);
            }
        }
    }
}
