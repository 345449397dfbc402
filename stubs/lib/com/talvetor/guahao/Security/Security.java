/*
 * Stand-in for com.talvetor.guahao.Security.Security, the request-signing library the app links
 * against, which no registry serves. Only the members the app calls. The library's own algorithm is
 * not known; this one signs with the api key given to init (the manifest meta-data
 * SECURITY_API_KEY, the stand-in's own key, which the hospital server stand-in holds too): Base64 of
 * HMAC-SHA256 over the session token (none before login) and the posted JSON text. Without a key it
 * gives no signature (null), and the client then sends no "sign" header.
 */
package com.talvetor.guahao.Security;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Security {

    private static final Security INSTANCE = new Security();

    private String apiKey;

    public static void init(Context context, String apiKey) {
        INSTANCE.apiKey = apiKey;
    }

    public static Security getInstance() {
        return INSTANCE;
    }

    public String sign(String token, String body) {
        if (apiKey == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(apiKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            if (token != null) {
                mac.update(token.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
