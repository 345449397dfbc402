/*
 * Parses a reply carrying a default share link into a ShareUrlResult, then hands it to a.a. No
 * base-class check runs first. A null reply, a state other than "success", or JSON that fails to
 * parse gives RESULT_NOT_FOUND, while success copies url and the ordinal of a() with NO_ERROR.
 */
package com.baidu.platform.core.e;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.share.ShareUrlResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 生成默认链接解析类
 * 
 */

public class f extends com.baidu.platform.base.e {

    @Override
    public void a(String s) {
        ShareUrlResult result = new ShareUrlResult();
        if (s == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            try {
                JSONObject json = new JSONObject(s);
                if (json != null) {
                    if (!json.optString("state").equals("success")) {
                        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    } else {
                    	result.setUrl(json.optString("url"));
                    	result.setType(a().ordinal());
                        result.error = SearchResult.ERRORNO.NO_ERROR;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            }
        }
        a.a(result);
    }
}
