package com.zeus.zcommon.io.http.response;

/**
 * An answer that the server marks as failed ("success": false), as Gson reads it.
 */
public class ZCommonErrorResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
