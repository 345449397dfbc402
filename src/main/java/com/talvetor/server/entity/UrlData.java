package com.talvetor.server.entity;

/**
 * Content of /assets/url.xml: which server to use ("debug" or "release") and the base URL of
 * each, without a trailing slash.
 */
public class UrlData {

    private String flag;
    private String debug;
    private String release;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getMode() {
        return flag;
    }

    public String getDebugUrl() {
        return debug;
    }

    public String getReleaseUrl() {
        return release;
    }
}
