/*
 * Wraps one private SharedPreferences file behind static getters and setters for a few app flags:
 * whether there is new personal info, whether a new version exists and its name, and a
 * sub-hospital flag. Each static method fetches a lazily created shared instance and calls a
 * private read or write method on it. Writes use commit, so they finish synchronously on the
 * calling thread before returning.
 */
package com.talvetor.common.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class AppPreferences {

    /**
     * Shared instance, built from the first Activity passed in and rebuilt only when it or its
     * preferences are null; while it exists, later activity arguments are not used.
     */
    private static AppPreferences instance = null;
    private SharedPreferences preferences;

    private AppPreferences(Activity activity) {
        preferences = activity.getSharedPreferences(
                "custom_sharedpreference", Activity.MODE_PRIVATE);
    }

    /**
     * Not synchronized, so two threads making the first call at once may each build an instance,
     * and the last assignment is the one kept.
     */
    private static AppPreferences getInstance(Activity activity) {
        if (instance == null || instance.getPreferences() == null)
            instance = new AppPreferences(activity);
        return instance;
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    private boolean readNewPersonalInfo() {
        // Returns false when the key has never been written.
        return preferences.getBoolean("is_new_personal_info", false);
    }

    public static boolean hasNewPersonalInfo(Activity activity) {
        return getInstance(activity).readNewPersonalInfo();
    }

    private void writeNewPersonalInfo(boolean isNewPersonalInfo) {
        preferences.edit()
                .putBoolean("is_new_personal_info", isNewPersonalInfo)
                .commit();
    }

    public static void setNewPersonalInfo(Activity activity,
            boolean isNewPersonalInfo) {
        getInstance(activity).writeNewPersonalInfo(isNewPersonalInfo);
    }

    private String readNewVersionName() {
        // Returns an empty string, not null, when no version name has been stored.
        return preferences.getString("new_version_name", "");
    }

    public static String getNewVersionName(Activity activity) {
        return getInstance(activity).readNewVersionName();
    }

    private void writeNewVersionName(String versionName) {
        preferences.edit().putString("new_version_name", versionName)
                .commit();
    }

    public static void setNewVersionName(Activity activity, String versionName) {
        getInstance(activity).writeNewVersionName(versionName);
    }
    
    private boolean readIsNewVersion() {
        return preferences.getBoolean("is_new_version", false);
    }

    public static boolean hasNewVersion(Activity activity) {
        return getInstance(activity).readIsNewVersion();
    }

    private void writeIsNewVersion(boolean isNewVersion) {
        preferences.edit()
                .putBoolean("is_new_version", isNewVersion).commit();
    }

    public static void setNewVersion(Activity activity, boolean isNewVersion) {
        getInstance(activity).writeIsNewVersion(isNewVersion);
    }

    private void writeHasSubHospital(boolean isHasSubHospital) {
        preferences.edit()
                .putBoolean("hasSubHospital", isHasSubHospital)
                .commit();
    }

    /**
     * Whatever its parameter is called, the value passed here is stored under the hasSubHospital
     * key.
     */
    public static void setHasSubHospital(Activity activity,
                                         boolean isNewPersonalInfo) {
        getInstance(activity).writeHasSubHospital(isNewPersonalInfo);
    }
}
