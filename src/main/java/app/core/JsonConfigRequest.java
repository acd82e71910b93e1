/*
 * NetworkRequest for the ad config. parse turns the UTF-8 body into a JSONObject. The deliver
 * methods forward a result to ConfigResponseListener and a failure to ConfigErrorListener.
 */
package app.core;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Fetches a JSON object. The body is parsed as a JSONObject; a body that is not one counts as a
 * failure and goes to the error listener.
 */
public class JsonConfigRequest extends NetworkRequest {

    private final ConfigResponseListener listener;

    private final ConfigErrorListener errorListener;

    public JsonConfigRequest(int method, String url, ConfigResponseListener listener,
                             ConfigErrorListener errorListener) {
        super(method, url);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    protected Object parse(byte[] body) throws Exception {
        // A JSONException thrown here makes CacheDispatcherThread treat a cached body as
        // unparseable and fetch it again.
        return new JSONObject(new String(body, StandardCharsets.UTF_8));
    }

    @Override
    protected void deliverResponse(Object result) {
        // The cast holds because parse only ever returns a JSONObject.
        listener.onResponse((JSONObject) result);
    }

    @Override
    protected void deliverError(Exception error) {
        errorListener.onErrorResponse(error);
    }
}
