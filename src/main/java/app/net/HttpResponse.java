package app.net;

import org.json.JSONObject;

/**
 * The answer of a dashboard JSON request (AppUtils.postJson): the HTTP status code and the JSON body
 * (null when the body is empty or not a JSON object), or, when no answer came at all, the error text
 * (code 0).
 */
public final class HttpResponse {
    public final int code;
    public final JSONObject body;
    public final String error;

    public HttpResponse(int code, JSONObject body, String error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    /** The dashboard's own message ("pesan" in the body) when it sent one, else the fallback. */
    public final String errorMessage(String fallback) {
        String message = body == null ? "" : body.optString("pesan").trim();
        return message.isEmpty() ? fallback : message;
    }
}
