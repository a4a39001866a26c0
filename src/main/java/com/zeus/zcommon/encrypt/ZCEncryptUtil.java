/*
 * Turns any object into an encrypted string and back. toEncrypt serializes the value to JSON with
 * Gson, wraps that text in a ZCDataString, serializes the wrapper, hands it to
 * ZCEncriptorKey.encriptar and serializes that result once more. toDecrypt decrypts, parses the
 * wrapper and returns the inner JSON text rather than an object.
 */
package com.zeus.zcommon.encrypt;

import com.google.gson.Gson;

import java.util.List;

public class ZCEncryptUtil {


    public static class User {
        public String name = "aa";
        public int edad = 10;
        public String apellido = "ejemplo";
    }

    public static String toEncrypt(Object obj) {
       Object dataToEncrypt = new ZCDataString(new Gson().toJson(obj));
       String json = new Gson().toJson(dataToEncrypt);
       return new Gson().toJson(ZCEncriptorKey.encriptar(json));
    }

    public static String toEncrypt(List<Object> obj) {
       Object dataToEncrypt = new ZCDataString(new Gson().toJson(obj));
       String json = new Gson().toJson(dataToEncrypt);
       return new Gson().toJson(ZCEncriptorKey.encriptar(json));
    }

    public static String toDecrypt(String encryptString) {
       String jsonAux = ZCEncriptorKey.desencriptar(encryptString);
       ZCDataString obj = new Gson().fromJson(jsonAux, ZCDataString.class);
       return obj.getData();
    }

}
