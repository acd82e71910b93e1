/*
 * Launch screen. When a network is connected, it shows a progress dialog and fetches a JSON config
 * by wiring the HTTP request queue by hand. It starts the cache and network dispatcher threads
 * itself, then routes the request into either the cache queue or the network queue. Those threads
 * share the queue's cache, queues and delivery object. A countdown started in onCreate opens
 * MainActivity after five seconds whether or not the fetch has finished. onDestroy cancels the
 * countdown and stops the threads.
 */
package com.dorratro.glittersonitwelve;

import app.core.CacheDirSupplier;
import app.core.CacheDispatcherThread;
import app.core.ConfigErrorListener;
import app.core.ConfigResponseListener;
import app.core.DiskCache;
import app.core.HttpNetwork;
import app.core.HttpRequestQueue;
import app.core.JsonConfigRequest;
import app.core.NetworkDispatcherThread;
import app.core.NetworkRequest;
import app.core.UrlConnectionStack;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.twelveglitter.soni.coloring.R;

/**
 * Launch screen. It fetches a remote JSON config when online and moves to MainActivity after five
 * seconds, unless it is left first.
 */
public class SplashActivity extends AppCompatActivity {

    /** Null while offline. Its dispatcher threads stop when this screen is destroyed. */
    private HttpRequestQueue requestQueue;
    /**
     * Kept in a field so onDestroy can cancel it; otherwise onFinish could start MainActivity
     * after the user has left.
     */
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // All three checks must pass. With no active network, getActiveNetworkInfo returns null,
        // the whole fetch block is skipped and requestQueue stays null.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();

        if (isConnected) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            String url = "https://config.example/glitter-coloring/2-sonicc.json";


            // The same dialog object is handed to the response listener; the timer never touches
            // it.
            ConfigResponseListener responseListener = new ConfigResponseListener(this, progressDialog);
            ConfigErrorListener errorListener = new ConfigErrorListener(this);


            // method 0 is GET
            NetworkRequest jsonObjectRequest = new JsonConfigRequest(
                    0,
                    url,
                    responseListener,
                    errorListener
            );

            HttpNetwork network = new HttpNetwork(new UrlConnectionStack());
            // The queue gets a disk cache and an HTTP network backed by a URL connection stack; no
            // thread runs until the dispatchers below are started.
            requestQueue = new HttpRequestQueue(new DiskCache(new CacheDirSupplier(getApplicationContext())), network);

            // stop any running dispatchers, then start fresh ones
            CacheDispatcherThread cacheDispatcher = requestQueue.cacheDispatcher;
            // The null checks let this run on a queue whose dispatcher slots were never filled.
            if (cacheDispatcher != null) {
                cacheDispatcher.quit = true;
                cacheDispatcher.interrupt();
            }
            for (NetworkDispatcherThread dispatcher : requestQueue.dispatchers) {
                if (dispatcher != null) {
                    dispatcher.quit = true;
                    dispatcher.interrupt();
                }
            }
            (requestQueue.cacheDispatcher = new CacheDispatcherThread(requestQueue.cacheQueue, requestQueue.networkQueue,
                    requestQueue.cache, requestQueue.delivery)).start();
            // One network dispatcher is created and started for every slot in the array, and each
            // reads from the same networkQueue.
            for (int i = 0; i < requestQueue.dispatchers.length; i++) {
                NetworkDispatcherThread dispatcher = new NetworkDispatcherThread(requestQueue.networkQueue,
                        requestQueue.network, requestQueue.cache, requestQueue.delivery);
                requestQueue.dispatchers[i] = dispatcher;
                dispatcher.start();
            }

            // enqueue the request
            jsonObjectRequest.requestQueue = requestQueue;
            // The add is synchronized on the set itself, so other code that locks the same object
            // cannot access it while the add runs.
            synchronized (requestQueue.currentRequests) {
                requestQueue.currentRequests.add(jsonObjectRequest);
            }
            // Each request takes the next value of the queue's counter; a counter starting at 0
            // would give this request 1.
            jsonObjectRequest.sequence = requestQueue.sequenceGenerator.incrementAndGet();
            jsonObjectRequest.addMarker("add-to-queue");
            requestQueue.sendRequestEvent(jsonObjectRequest, HttpRequestQueue.EVENT_QUEUED);
            // shouldCache decides the first hop: false goes straight to the network dispatchers,
            // and true goes to the cache dispatcher first.
            if (!jsonObjectRequest.shouldCache) {
                requestQueue.networkQueue.add(jsonObjectRequest);
            } else {
                requestQueue.cacheQueue.add(jsonObjectRequest);
            }


        }

        setContentView(R.layout.splash);



        // Fires after 5000 ms whether or not the config has arrived, unless the screen is destroyed
        // first. The ticks every 1000 ms do nothing.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                startActivity(new Intent(SplashActivity.this.getBaseContext(), MainActivity.class));
                // Finishing right after starting MainActivity removes the splash from the back
                // stack, so Back cannot return to it.
                finish();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from running once the screen is gone.
        timer.cancel();
        // requestQueue is set only when online. When it is set, onCreate started the cache
        // dispatcher and filled every network slot, so these loops need no null checks.
        if (requestQueue != null) {
            requestQueue.cacheDispatcher.quit = true;
            requestQueue.cacheDispatcher.interrupt();
            for (NetworkDispatcherThread dispatcher : requestQueue.dispatchers) {
                dispatcher.quit = true;
                dispatcher.interrupt();
            }
        }
    }
}
