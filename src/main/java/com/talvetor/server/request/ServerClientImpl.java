/*
 * Sends JSON and entity POST requests to the server and keeps the logged-in user state those
 * requests depend on. Both send methods read the token through getToken, which on first use
 * deserialises a UserData from the app's private file. If that read fails, it falls back to an
 * empty UserData and starts a background refresh; the token then goes into the authentication
 * header. sendEntityRequest uses one shared Apache HttpClient built in the constructor, while
 * sendJsonRequest opens an HttpURLConnection per call, adds app, hospital and signature headers,
 * and parses the reply. Any failure reaches the caller as the original exception, unwrapped,
 * through rethrow.
 */
package com.talvetor.server.request;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.inject.Inject;
import com.talvetor.common.util.StringUtils;
import com.talvetor.guahao.Security.Security;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.HttpClient2;
import com.talvetor.server.entity.UserData;
import com.talvetor.server.support.ServerConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ServerClientImpl implements HttpClient2 {

    /**
     * The Application is field-injected, so it is only set after the constructor runs. The
     * constructor therefore builds only the HTTP client, and every use of the Application happens
     * in lazy getters.
     */
    @Inject
    Application application;

    /**
     * Holds the cached version string, reduced to digits and the first dot. It stays null if the
     * package lookup fails, so later calls retry.
     */
    private String appVersion = null;
    /**
     * Cached user state, null until loadUserData runs. Once it holds a value, later calls reuse it
     * without reading the file again.
     */
    UserData userData = null;
    private HttpClient httpClient;
    /**
     * An empty string means not yet resolved: getHospitalHeader fills it from resources, and
     * setHospitalHeader can override it.
     */
    private String hospitalHeader = "";
    private String appId = "";
    /**
     * Signing helper that produces the sign header in sendJsonRequest.
     */
    private Security security = Security.getInstance();

    public ServerClientImpl() {
        initHttpClient();
    }

    @Override
    public JSONObject sendEntityRequest(final String url,
                                        final HttpEntity entity, final boolean useAuth) {
        try {
            HttpPost request = new HttpPost(url);
            // An authenticated call without a stored token fails before any network work. Each
            // getToken call goes through the lazy load.
            if (useAuth && getToken() == null) {
                throw new IllegalStateException("用户未登录");
            }
            //添加token
            if (getToken() != null) {
                // The token is attached whenever one exists, even when useAuth is false.
                request.setHeader("authentication", getToken());
            }
            //添加版本信息
            request.setHeader("User-Agent",
                    "android");
            request.setHeader("version",getAppVersion());
            //文本实体时header为json类型
            if (entity instanceof StringEntity) {
                // Only string bodies are labelled as JSON; other entity types keep the content
                // type they carry themselves.
                request.setHeader("Content-Type", "application/json");
            }

            request.setEntity(entity);

            logDebug("url-->" + url);
            if (entity instanceof StringEntity)
                logDebug("requst-->" + url + EntityUtils.toString(request.getEntity()));
            else
                logDebug("requst--> file");

            HttpResponse response = httpClient.execute(request);
            // The body is read before the status check so that a non-200 reply's text can go into
            // the exception message. For example, a status of 500 yields a message with both the
            // code and the server's text.
            String data = EntityUtils.toString(response.getEntity());
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new ClientProtocolException("Server service is down, status code is:" + response.getStatusLine().getStatusCode() + " Message is: " + data);
            }
            logDebug("response-->" + data);
            // A 200 reply whose body is not a JSON object throws JSONException here, which the
            // catch passes on unchanged.
            return new JSONObject(data);
        } catch (Throwable e) {
            // Catching Throwable and passing it through rethrow lets checked IOException and
            // JSONException leave a method that declares no checked exceptions, without being
            // wrapped.
            throw ServerClientImpl.<RuntimeException>rethrow(e);
        }
    }

    private void initHttpClient() {
        HttpParams params = new BasicHttpParams();

        //设置基本参数
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(params, "Android");

        //设置我们的HttpClient支持HTTP和HTTPS两种模式
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        //使用线程安全的连接管理来创建HttpClient
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
                params, schReg);

        // The thread-safe connection manager lets concurrent requests share this single client
        // instance.
        httpClient = new DefaultHttpClient(conMgr, params);
        // Connect and read timeouts are both 60000 ms, which is 60 seconds each.
        httpClient.getParams().setParameter("http.connection.timeout", 60000);
        httpClient.getParams().setParameter("http.socket.timeout", 60000);
    }

    public String getToken() {
        // The lazy load runs first, so the first call may read the userData file. The token itself
        // may still be null.
        loadUserData();
        return userData.getToken();
    }

    @Override
    public boolean isLoggedIn() {
        loadUserData();
        String token = userData.getToken();
        // A null token and an empty token both count as logged out.
        return !((token == null) || token.equals(""));
    }

    @Override
    public void setToken(String token) {
        loadUserData();
        // Changes only the in-memory UserData; this method does not write it back to the file.
        userData.setToken(token);
    }

    @Override
    public void setPassword(String password) {
        loadUserData();
        userData.setPassword(password);
    }

    @Override
    public void logout() {
        clearUserData();
    }

    private void loadUserData() {
        if (userData == null) {
            InputStream fileIn = null;
            try {
                // Reads a Java-serialised UserData from the app's private file named userData. The
                // cast requires the stored object to be that class.
                fileIn = application.openFileInput("userData");
                userData = (UserData) (new ObjectInputStream(
                        fileIn))
                        .readObject();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a missing file or a class mismatch, falls back to an
                // empty UserData and starts a background refresh instead of failing the caller.
                userData = new UserData();
                refreshUserData();
            } finally {
                // The stream is closed whether or not deserialisation worked, and errors on close
                // are ignored.
                if (fileIn != null) {
                    try {
                        fileIn.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public String getAppVersion() {
        if (appVersion == null){
            try {
                PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                // For example, a versionName of 2.3.1-beta becomes 2.31.
                appVersion = extractVersionNumber(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appVersion;
    }

    /**
     * Keeps digits and only the first dot, dropping everything else. For 2.3.1-beta it keeps 2,
     * the first dot and 3, skips the second dot, keeps 1 and drops -beta, giving 2.31.
     */
    private String extractVersionNumber(String val) {
        String ret = "";
        boolean isFirstTime = false;

        for (char c: val.toCharArray()) {
            switch (c){
                case '.':
                    if (isFirstTime == false){
                        ret += c;
                        isFirstTime = true;
                    }
                    break;
                default:
                    if ((c >= '0') && (c <= '9')){
                        ret += c;
                    }
                    break;
            }
        }
        return ret;
    }

    public String getHospitalHeader() {
        // Resolves from the string resource named hospital_header_id while the cached value is
        // empty, so a failed lookup is retried on the next call.
        if (hospitalHeader == null || "".equals(hospitalHeader)) {
            try {
                // getIdentifier returns 0 when no such resource exists, and getString(0) then
                // throws. The catch absorbs that, leaving the header empty.
                int resourceID = application.getResources().getIdentifier("hospital_header_id", "string", application.getPackageName());
                String idValue = application.getResources().getString(resourceID);
                Log.e(this.getClass().getSimpleName(), "resourceID: "+ resourceID + "String: " + application.getResources().getString(resourceID));
                hospitalHeader = idValue;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return hospitalHeader;
    }

    public String getAppId() {
        // Same lazy resource lookup as getHospitalHeader, but from hospital_header_appid and with
        // no setter to override it.
        if (appId == null || "".equals(appId)) {
            try {
                int resourceID = application.getResources().getIdentifier(
                    "hospital_header_appid", "string", application.getPackageName());
                String idValue = application.getResources().getString(resourceID);
                Log.e(this.getClass().getSimpleName(), "resourceID: " + resourceID
                    + "String: " + application.getResources().getString(resourceID));
                appId = idValue;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return appId;
    }

    @Override
    public JSONObject sendJsonRequest(final String url, final JSONObject json,
                                      final boolean useAuth) {
        try {
            StringBuffer log=new StringBuffer();
            // Records the url, body and auth flag for the debug log; the token itself is masked as
            // *** further down.
            log.append("\nrequest--->requestParam:{ url:"+url+";param:"+json.toString()+";needAuth:"+useAuth+"}");
            if (useAuth && getToken() == null) {
                throw new IllegalStateException("请先登录账号");
            }
            URL requestUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) requestUrl
                    .openConnection();
            conn.setAllowUserInteraction(true);
            // A chunk length of 0 selects the default chunk size, so the body is streamed without
            // a known Content-Length.
            conn.setChunkedStreamingMode(0);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            if (getToken() != null) {
                conn.setRequestProperty("authentication", getToken());
            }

            conn.setRequestProperty("os-version",getAppVersion());
            // Consult and upload URLs get app-version, os-type and the resource hospital header.
            // All other URLs send the application's auth token as hospital when it is non-empty,
            // otherwise the resource header, plus User-Agent, version, version-type and role.
            if (url.contains("consult") || url.contains("/file/upload.json"))
            {
                conn.setRequestProperty("app-version",getAppVersion());
                conn.setRequestProperty("os-type", "android");

                conn.setRequestProperty("hospital", getHospitalHeader());
            }
            else
            {


                String key = "hospital";
                String value;

                // The cast requires the injected Application to be a PalmHospitalApplication;
                // otherwise a ClassCastException reaches the caller through rethrow.
                if (!StringUtils.isEmpty(((PalmHospitalApplication)application).getAuthToken())) {
                    value = ((PalmHospitalApplication)application).getAuthToken();
                } else {
                    value = getHospitalHeader();
                }

                conn.setRequestProperty(key, value);
                conn.setRequestProperty("User-Agent",
                        "android");
                conn.setRequestProperty("version", getAppVersion());
                conn.setRequestProperty("version-type", "hospital");
                conn.setRequestProperty("role", "app");
            }


            conn.setRequestProperty("appid", getAppId());
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("POST");
            // The signature covers the token and the exact JSON text written below, so the body
            // must not change between this line and the write.
            String sign = security.sign(getToken(), json.toString());
            if(sign!=null)
            conn.setRequestProperty("sign", sign.replace("\n", ""));
            log.append("header:{");
            if (getToken() != null) {
                log.append("authentication:***;");
            }

            // The header log repeats the branch above, so keep the two in step when headers
            // change.
            if (url.contains("consult") || url.contains("/file/upload.json"))
            {
                log.append("app-version:"+getAppVersion()+";")
                        .append("os-type:android;")
                        .append("hospital:"+getHospitalHeader());
            }
            else
            {
                log.append("version:"+getAppVersion()+";")
                        .append("hospital:"+( StringUtils.isEmpty(((PalmHospitalApplication) application).getAuthToken())?getHospitalHeader():((PalmHospitalApplication) application).getAuthToken())+";");
                log.append("appid:"+getAppId()+";").append("version-type:hospital;");
                log.append("role:app;");
            }
            log.append("Content:application/json;");
            if (sign!=null)
                log.append("sign:" + sign.replace("\n", ""));
            log.append("}");
            logDebug(log.toString());

            try {
                conn.connect();
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                try {
                    // String.getBytes() encodes the body in the platform default charset.
                    out.write(json.toString().getBytes());// post的关键所在，使用DataOutputStream获得httpUrlConnection的输出流
                    out.flush();
                } finally {
                    out.close();
                }
                // 判断是否请求成功，再获取响应的数据
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {// 此时表示请求数据和响应都成功了
                    String returnJson = readStream(conn.getInputStream());
                    logDebug(returnJson);
                    return new JSONObject(returnJson);
                } else {
                    String errorMsg = "Server service is down, status code is:" + conn.getResponseCode() + " Message is: " + conn.getResponseMessage();
                    logDebug("response-->"+ errorMsg);
                    throw new ClientProtocolException(errorMsg);
                }
            } finally {
                // Disconnect runs on both success and failure, after the response has been read.
                conn.disconnect();
            }


        } catch (Throwable e) {
            throw ServerClientImpl.<RuntimeException>rethrow(e);
        }
    }

    public void logDebug(String msg){
        // Messages are logged only when ServerConfig.useDebugServer is set.
        if (ServerConfig.useDebugServer){
            Log.d("ServerClientImpl", msg);
        }
    }

    @Override
    public void refreshUserData() {
        // Each call starts a new thread that runs UserInfoFetchTask with this client; callers do
        // not wait for it.
        new Thread(new UserInfoFetchTask(this)).start();
    }

    public void clearUserData() {
        // Loads first so the clear applies to the cached object, then nulls the password, token
        // and login id and starts a refresh.
        loadUserData();
        userData.setPassword(null);
        userData.setToken(null);
        userData.setLoginId(null);
        refreshUserData();
    }

    @Override
    public void setHospitalHeader(String header) {
        hospitalHeader = header;
    }

    @Override
    public UserData getUserData() {
        // Returns the cached field without loading, so it is null until another accessor has
        // triggered loadUserData.
        return userData;
    }

    @Override
    public String getLoginId() {
        loadUserData();
        return userData.getLoginId();
    }

    @Override
    public void setLoginId(String loginId) {
        loadUserData();
        userData.setLoginId(loginId);
    }

    public static String readStream(InputStream is) throws IOException {
        String buf = "";
        // Reads to the end of the stream and joins lines without their line breaks. For example,
        // the two lines {"a": and 1} become {"a":1}. Closing the reader also closes the stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String lines = "";
        while ((lines = reader.readLine()) != null) {
            buf += lines;
        }

        reader.close();
        return buf;
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
