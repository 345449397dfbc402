package com.talvetor.server.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the api key that Security.init signs requests with, from the manifest meta-data
 * "SECURITY_API_KEY". Without that meta-data there is no key and null is returned.
 */
public class ApiKeyLoader {

    public static String getApiKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            return info.metaData.getString("SECURITY_API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
