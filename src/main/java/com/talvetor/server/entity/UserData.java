/*
 * Serializable login state: token, login id and password. The password can be set, but no getter
 * returns it.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * Login state kept by ServerClientImpl and saved to the private file "userData".
 */
public class UserData implements Serializable {

    /**
     * A fixed id lets a "userData" file written earlier still deserialize after compatible
     * changes. Changing it makes that file unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String token;
    private String loginId;
    private String password;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
