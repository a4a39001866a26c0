/*
 * Holds a base URL read from the JSON field "url".
 */
package com.zeus.zcommon.common;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zeus.zcommon.encrypt.ZCEncriptorKey;

public class ZCUrlBase {

    @SerializedName("url")
    @Expose
    private String urlBase;

    public ZCUrlBase(String urlBase){
        this.urlBase = urlBase;
    }

    public String getUrl() {
        return urlBase;
    }

    /**
     * Decrypts the stored preference string with ZCEncriptorKey, parses the decrypted text as JSON
     * into a ZCUrlBase and returns its url field.
     */
    public static String getUrlBase(String prefUrlBase) {
        String jsonUrl = ZCEncriptorKey.desencriptar(prefUrlBase);
        return new Gson().fromJson(jsonUrl, ZCUrlBase.class).getUrl();
    }
}
