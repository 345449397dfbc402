package com.talvetor.server.api;

import com.talvetor.server.entity.UserData;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * Sends requests to the server and keeps the login state (UserData) they are sent with.
 */
public interface HttpClient2 {

    JSONObject sendJsonRequest(String url, JSONObject json, boolean useAuth);

    JSONObject sendEntityRequest(String url, HttpEntity entity, boolean useAuth);

    boolean isLoggedIn();

    void setToken(String token);

    void setPassword(String password);

    void logout();

    void refreshUserData();

    void setHospitalHeader(String header);

    UserData getUserData();

    String getLoginId();

    void setLoginId(String loginId);
}
