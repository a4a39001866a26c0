/*
 * Sends HTTP requests through a shared Volley queue and reports outcomes to ZCFlowControl
 * callbacks. Each method builds a request and hands it to enqueue, which sets the retry policy and
 * adds the request to the queue from ZCommonSingletonVolley. The outcome arrives later on Volley's
 * listeners. requestHEALTH reduces a GET response to one boolean, while requestPOST leaves body
 * handling and optional encryption to ZCommonGsonRequest and routes the result to success or
 * error.
 */
package com.zeus.zcommon.io.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zeus.zcommon.common.ZCFlowControl;
import com.zeus.zcommon.common.ZCommonException;
import com.zeus.zcommon.io.http.response.ZCommonErrorResponse;

import org.json.JSONObject;

public class ZCommonApiService {
    private static final String TAG = ZCommonApiService.class.getSimpleName();

    private static  <T> void enqueue(Context context, Request<T> request) {
        // 30 s timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Both request methods pass through here, so they share this retry policy and the same
        // singleton queue.
        ZCommonSingletonVolley.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Reports true only when the body is JSON with a non-null success field that reads as true.
     * For example, {"success":true} gives true, while {"ok":true}, a non-JSON body or a Volley
     * error all give false. A null callback just drops the result.
     */
    public static void requestHEALTH(Context context, String uri, ZCFlowControl.NextAny<Boolean> callback) {
        StringRequest r = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.isNull("success")){
                                boolean valid = jsonObject.getBoolean("success");
                                if (callback!=null) callback.next(valid);
                            }else{
                                if (callback!=null) callback.next(false);
                            }
                        }catch (Exception e){
                            // Also reached when success holds a value getBoolean can't read as a
                            // boolean, such as a number.
                            if (callback!=null) callback.next(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback!=null) callback.next(false);
                    }
                }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        ZCommonApiService.enqueue(context, r);
    }


    /**
     * callback is used without a null check. Errors reach callback.error in three forms: the
     * response cast to ZCommonErrorResponse, the VolleyError, or a WS_ERROR_SERVER
     * ZCommonException when building or enqueueing the request throws.
     */
    public static <T> void requestPOST(Context context,
                                       String url,
                                       String body,
                                       final Class<T> clazz,
                                       final boolean encrypt,
                                       final ZCFlowControl.Network<Object> callback) {
        try {
            ZCommonGsonRequest<T> r = new ZCommonGsonRequest<T>(url, body, clazz, encrypt, Request.Method.POST, null, new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    Log.e(TAG, "Response "+response.toString());
                    // T is only a compile-time type, so this runtime check against clazz picks the
                    // branch, and any other object is cast to ZCommonErrorResponse.
                    if (clazz.isInstance(response))
                        callback.success(response);
                    else
                        callback.error((ZCommonErrorResponse) response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Error : "+error.getMessage());
                    callback.error(error);
                }
            });

            ZCommonApiService.enqueue(context, r);
        } catch (Exception e) {
            // Network and HTTP failures don't come here; they arrive later through
            // onErrorResponse.
            callback.error(ZCommonException.newInstance(ZCommonException.EZCommonException.WS_ERROR_SERVER));
        }
    }
}
