// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.core.SearchResult): base of every search result.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error;

	public SearchResult() {
	}

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, SEARCH_SERVER_INTERNAL_ERROR, SEARCH_OPTION_ERROR
	}
}
