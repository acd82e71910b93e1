/*
 * Background loop between HttpRequestQueue's two queues. It blocks on the cache queue and looks up
 * each request's URL in DiskCache. A usable entry is parsed and posted through MainThreadDelivery;
 * otherwise the request goes to the network queue for a NetworkDispatcherThread. Stopping takes
 * two steps in this order: set quit, then interrupt, because the flag is read only when take() is
 * interrupted.
 */
package app.core;

import java.util.concurrent.BlockingQueue;

/**
 * Takes requests from the cache queue. A fresh stored response is parsed and delivered without
 * a network call; a missing, stale or unreadable one sends the request to the network queue.
 */
public class CacheDispatcherThread extends Thread {

    /** Set, then interrupt the thread, to stop it. */
    public volatile boolean quit;

    private final BlockingQueue<NetworkRequest> cacheQueue;

    private final BlockingQueue<NetworkRequest> networkQueue;

    private final DiskCache cache;

    private final MainThreadDelivery delivery;

    public CacheDispatcherThread(BlockingQueue<NetworkRequest> cacheQueue,
                                 BlockingQueue<NetworkRequest> networkQueue, DiskCache cache,
                                 MainThreadDelivery delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        while (true) {
            NetworkRequest request;
            try {
                // take blocks until a request arrives. An interruption while quit is still false
                // just resumes waiting.
                request = cacheQueue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            }
            request.addMarker("cache-queue-take");
            CacheEntry entry = cache.get(request.url);
            // isExpired compares against the current clock, so an entry stored with max-age=0
            // always goes to the network.
            if (entry == null || entry.isExpired()) {
                request.addMarker(entry == null ? "cache-miss" : "cache-hit-expired");
                networkQueue.add(request);
                continue;
            }
            try {
                // parse runs here on the dispatcher thread, not the main thread. Any exception,
                // such as invalid JSON for JsonConfigRequest, falls back to a network fetch
                // instead of delivering an error.
                Object result = request.parse(entry.data);
                request.addMarker("cache-hit");
                delivery.postResponse(request, result);
            } catch (Exception e) {
                request.addMarker("cache-unparseable");
                networkQueue.add(request);
            }
        }
    }
}
