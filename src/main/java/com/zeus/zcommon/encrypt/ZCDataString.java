/*
 * Holds one string payload, which ZCEncryptUtil uses as the wrapper it serializes around JSON text
 * before and after encryption.
 */
package com.zeus.zcommon.encrypt;

public class ZCDataString {
    private String data;

    public ZCDataString(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String json) {
        this.data = json;
    }
}
