/*
 * Stand-in for com.talvetor.guahao.Security.Security, the request-signing library the app links
 * against, which no registry serves. Only the members the app calls. It holds the api key given to
 * init; the library's signature algorithm is not known, so sign gives no signature (null), and the
 * client then sends no "sign" header. Without a key (ApiKeyLoader returns null) that is also what
 * the real library would have to do.
 */
package com.talvetor.guahao.Security;

import android.content.Context;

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
        return null;
    }
}
