/*
 * Parses the server reply for a short share link into a ShareUrlResult, then passes it to a.a. The
 * body is read only when the base-class check a(s, result, false) returns false. A non-zero
 * status_sdk or JSON that fails to parse gives RESULT_NOT_FOUND, while status 0 copies shorturl
 * and the ordinal of a() into the result with NO_ERROR.
 */
package com.baidu.platform.core.e;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.share.ShareUrlResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 生成短串解析类
 * 
 */
public class d extends com.baidu.platform.base.e {

    @Override
    public void a(String s) {
        ShareUrlResult shareResult = new ShareUrlResult();
        if (!a(s, (SearchResult)shareResult, false)) {
            if (s == null) {
                shareResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            }
            try {
                JSONObject json = new JSONObject(s);
                if (s != null) {
                    if (json.optInt("status_sdk") != 0) {
                        shareResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    } else {
                    	shareResult.setUrl(json.optString("shorturl"));
                    	shareResult.setType(a().ordinal());
                        shareResult.error = SearchResult.ERRORNO.NO_ERROR;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                shareResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            }
        }
        a.a(shareResult);
    }
}
