// Stand-in for the Baidu Search SDK's internal result-parser base, under the SDK's shrunk name
// com.baidu.platform.base.e. The app's com.baidu.platform.core.e.d / e.f / f.d extend it: a parser turns a
// search's JSON answer into a SearchResult and hands it to its dispatcher (field a). Nothing in the stand-in
// search classes runs these parsers (the app makes no share-URL or suggestion search).
package com.baidu.platform.base;

import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class e {
	/** Where a parsed result goes; set by the search that runs this parser. */
	protected ResultDispatcher a;
	/** The search this parser answers. */
	protected SearchType b;

	/** Parses the answer and hands the result to {@link #a}. */
	public abstract void a(String json);

	public SearchType a() {
		return b;
	}

	/**
	 * The errors common to every answer: none, or not a JSON object. Returns true when it set one on the
	 * result. useStatusKey is kept for the SDK's signature; the stand-in knows no common status codes.
	 */
	protected boolean a(String json, SearchResult result, boolean useStatusKey) {
		if (json == null || json.trim().length() == 0) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return true;
		}
		try {
			new JSONObject(json);
		} catch (JSONException ex) {
			result.error = SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR;
			return true;
		}
		return false;
	}
}
