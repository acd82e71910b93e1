/*
 * Moves the end of a request from a dispatcher thread onto the Handler's thread. Each post queues
 * a Runnable that first hands the result or exception to the request, then finishes it with a
 * marker that tells success from failure.
 */
package app.core;

import android.os.Handler;

/**
 * Hands results and failures of requests to their listeners on the thread of a Handler (the
 * main thread), then finishes the request.
 */
public class MainThreadDelivery {

    private final Handler handler;

    public MainThreadDelivery(Handler handler) {
        this.handler = handler;
    }

    public void postResponse(final NetworkRequest request, final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Delivery runs before finish, so the listener sees the request while it is still
                // among its queue's current requests.
                request.deliverResponse(result);
                request.finish("done");
            }
        });
    }

    public void postError(final NetworkRequest request, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverError(error);
                request.finish("done-with-error");
            }
        });
    }
}
