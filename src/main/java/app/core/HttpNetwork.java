/*
 * Executes a NetworkRequest synchronously through UrlConnectionStack and rejects error statuses.
 * It reads the whole body into memory and stamps it with an absolute expiry derived from
 * Cache-Control. The result is the CacheEntry that DiskCache stores. The connection is
 * disconnected in the finally block even when the status check or the read throws.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Performs a request over a UrlConnectionStack and turns the answer into a CacheEntry.
 * Freshness: the Cache-Control max-age (seconds) when the response has one, otherwise
 * DEFAULT_FRESH_MS (five minutes).
 */
public class HttpNetwork {

    /** How long a response without max-age stays fresh. */
    public static final long DEFAULT_FRESH_MS = 5 * 60 * 1000L;

    /**
     * Finds the first max-age digit run anywhere in the header value, wherever it sits among the
     * other directives.
     */
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

    private final UrlConnectionStack stack;

    public HttpNetwork(UrlConnectionStack stack) {
        this.stack = stack;
    }

    /**
     * Runs the request on the calling thread. Throws an IOException when the host cannot be
     * reached or the status is 400 or more.
     */
    public CacheEntry performRequest(NetworkRequest request) throws IOException {
        HttpURLConnection connection = stack.open(request);
        try {
            int status = connection.getResponseCode();
            // Every status below 400 is treated as success and its body is read.
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + request.url);
            }
            byte[] body;
            try (InputStream in = connection.getInputStream()) {
                body = readAll(in);
            }
            // The current time is taken after the body has been read, so freshness counts from the
            // end of the download.
            long now = System.currentTimeMillis();
            long fresh = DEFAULT_FRESH_MS;
            String cacheControl = connection.getHeaderField("Cache-Control");
            if (cacheControl != null) {
                Matcher matcher = MAX_AGE.matcher(cacheControl);
                if (matcher.find()) {
                    // Example: "public, max-age=60" gives 60 * 1000 = 60000 ms, so the entry
                    // expires one minute after now, and max-age=0 makes it expire at once. A digit
                    // run too long for a long throws NumberFormatException, which is not an
                    // IOException.
                    fresh = Long.parseLong(matcher.group(1)) * 1000L;
                }
            }
            return new CacheEntry(body, now + fresh);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies the stream in 4096-byte chunks until read returns -1; the whole body is held in
        // memory.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
