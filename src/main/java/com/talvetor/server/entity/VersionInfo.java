/*
 * Version data filled through setters. getDownloadUrl and getUpdateContent return the downUrl and
 * desc fields under other names. versionCode is an int, so a numeric comparison can use it
 * directly. versionName strings such as 1.10 and 1.9 do not sort numerically.
 */
package com.talvetor.server.entity;

/**
 * Latest app version as the server reports it.
 */
public class VersionInfo {

    private String versionName;
    private int versionCode;
    private String desc;
    private String downUrl;
    private int lowestVersion;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setLowestVersion(int lowestVersion) {
        this.lowestVersion = lowestVersion;
    }

    public String getDownloadUrl() {
        return downUrl;
    }

    public String getUpdateContent() {
        return desc;
    }
}
