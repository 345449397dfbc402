/*
 * Turns a suggestion-search reply into a SuggestionResult. The override a(String) runs the
 * base-class check a(jsonStr, result, true) and, only when that returns false, calls the static
 * a(String, SuggestionResult). That method maps the top-level status to an error code and, on
 * status 0, hands the parsed object to the private a(JSONObject, SuggestionResult), which builds
 * one SuggestionInfo per non-null entry of the result array. The filled result is then passed to
 * this.a.a.
 */
package com.baidu.platform.core.f;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.platform.comapi.util.CoordTrans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建议查询返回结果JSON解析类
 * 
 */
public class d extends com.baidu.platform.base.e {
    
    /**
     * Maps status to SearchResult.ERRORNO: 0 parses entries, 1 is a server internal error, 2 an
     * option error, and any other value or a parse failure is RESULT_NOT_FOUND. A missing status
     * reads as 0 through optInt, so it takes the parsing branch. It never returns true, so the
     * outcome is carried only in result.error.
     */
    public static boolean a(String jsonStr, SuggestionResult result) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            if (object != null) {
                int status = object.optInt("status");
                switch (status) {
                case 0:// 成功
                    a(object, result);
                    break;
                    
                case 1:// 内部错误
                    result.error = SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR;
                    break;
                    
                case 2:// 参数错误
                    result.error = SearchResult.ERRORNO.SEARCH_OPTION_ERROR;
                    break;
                    
                default:
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        return false;
    }
    
    private static boolean a(JSONObject object, SuggestionResult result) {
        boolean ret = false;
        if (object != null) {
            // NO_ERROR is set before the array is inspected and is replaced below when the array
            // is missing or empty; for example {"status":0,"result":[]} ends as RESULT_NOT_FOUND
            // with no suggestion list set.
            result.error = SearchResult.ERRORNO.NO_ERROR;
            JSONArray jsonRes = object.optJSONArray("result");
            if (jsonRes != null && jsonRes.length() != 0) {
                List<SuggestionResult.SuggestionInfo> suggestionResults =
                    new ArrayList<SuggestionResult.SuggestionInfo>();
                for (int i = 0; i < jsonRes.length(); i++) {
                    
                    JSONObject item = (JSONObject) jsonRes.opt(i);
                    // Null entries are skipped, so the list can be shorter than the array.
                    if (item == null) {
                        continue;
                    }
                    SuggestionResult.SuggestionInfo s = new SuggestionResult.SuggestionInfo();
                    
                    String name = item.optString("name");
                    if (name != null) {
                        s.key = name;
                    }
                    
                    String city = item.optString("city");
                    if (city != null) {
                        s.city = city;
                    }
                    
                    String district = item.optString("district");
                    if (district != null) {
                        s.district = district;
                    }
                    
                    String uid = item.optString("uid");
                    if (uid != null) {
                        s.uid = uid;
                    }
                    
                    JSONObject location = item.optJSONObject("location");
                    
                    if (location != null) {
                        
                        LatLng pt = new LatLng(location.optDouble("lat"), location.optDouble("lng"));
                        // The point is converted with baiduToGcj only when the SDK coordinate type
                        // is GCJ02; otherwise it is stored as received. A missing lat or lng reads
                        // as NaN through optDouble.
                        if (SDKInitializer.getCoordType() == CoordType.GCJ02) {
                            // 如果是目前国测局坐标
                            pt = CoordTrans.baiduToGcj(pt);
                        }
                        s.pt = pt;
                    }
                    
                    suggestionResults.add(s);
                }
                result.setSuggestionInfo(suggestionResults);
                ret = true;
            } else {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                ret = true;
            }
            
        }
        return ret;
    }
    
    @Override
    public void a(String jsonStr) {
        SuggestionResult result = new SuggestionResult();
        
        if (!a(jsonStr, (SearchResult) result, true)) {
            a(jsonStr, result);
        }
        
        this.a.a(result);
    }
}
