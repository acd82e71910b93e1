/*
 * Creates an HttpURLConnection for a request's URL with 10-second connect and read timeouts,
 * caching off and GET set. The connection is not opened here; connecting and reading happen when
 * the caller uses it.
 */
package app.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the HttpURLConnection of a request. The connection comes from
 * {@code new URL(url).openConnection()}, so the URL's stream handler decides where it goes.
 */
public class UrlConnectionStack {

    static final int TIMEOUT_MS = 10000;

    /**
     * Opens a GET connection (method 0, the only one the app sends) to the request's URL.
     */
    public HttpURLConnection open(NetworkRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // Responses are not taken from the URLConnection cache.
        connection.setUseCaches(false);
        connection.setRequestMethod("GET");
        return connection;
    }
}
