/*
 * Volley request that sends a JSON string body, wrapped by ZCEncryptUtil when encryption is on,
 * and turns the reply into an object of the caller's class. parseNetworkResponse decodes the reply
 * with the charset from its headers and unwraps an encrypted "data" field if there is one. It then
 * picks the target type: an object with "success": false becomes a ZCommonErrorResponse, anything
 * else becomes clazz. That choice goes out through an unchecked cast to T, so the listener may
 * receive a ZCommonErrorResponse in place of T. Any parsing exception reaches the error listener
 * as a ParseError.
 */
package com.zeus.zcommon.io.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zeus.zcommon.encrypt.ZCEncryptUtil;
import com.zeus.zcommon.io.http.response.ZCommonErrorResponse;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends body as JSON (in ZCEncryptUtil's envelope when encrypt is set) and parses the answer with
 * Gson into clazz, or into ZCommonErrorResponse when the answer says "success": false.
 */
public class ZCommonGsonRequest<T> extends Request<T> {

    private static final String DATA = "data";
    private static final String SUCCESS = "success";

    private final Gson gson = new Gson();
    private final String body;
    private final Class<T> clazz;
    private final boolean encrypt;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    public ZCommonGsonRequest(String url, String body, Class<T> clazz, boolean encrypt, int method,
                              Map<String, String> headers, Response.Listener<T> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.clazz = clazz;
        this.encrypt = encrypt;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Headers given by the caller replace Volley's defaults instead of adding to them.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body sends no content.
        if (body == null)
            return null;
        // With encryption the body must be valid JSON, since it is parsed before wrapping; a
        // syntax error throws here.
        String json = encrypt ? ZCEncryptUtil.toEncrypt(JsonParser.parseString(body)) : body;
        return json.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JsonElement element = JsonParser.parseString(json);
            // Only an object that has "data" is unwrapped; other replies are parsed as they are,
            // even with encrypt set.
            if (encrypt && element.isJsonObject() && element.getAsJsonObject().has(DATA)) {
                json = ZCEncryptUtil.toDecrypt(element.getAsJsonObject().get(DATA).getAsString());
                element = JsonParser.parseString(json);
            }
            Object result;
            if (isFailure(element))
                result = gson.fromJson(element, ZCommonErrorResponse.class);
            else
                result = gson.fromJson(element, clazz);
            return Response.success((T) result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * True only for an object whose "success" is a primitive that reads as false, such as
     * {"success": false}; a missing flag or {"success": "true"} counts as success.
     */
    private static boolean isFailure(JsonElement element) {
        if (!element.isJsonObject())
            return false;
        JsonObject object = element.getAsJsonObject();
        return object.has(SUCCESS) && object.get(SUCCESS).isJsonPrimitive() && !object.get(SUCCESS).getAsBoolean();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
