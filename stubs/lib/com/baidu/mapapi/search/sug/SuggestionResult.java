// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.sug.SuggestionResult): keyword suggestions.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
	/**
	 * Unlike the SDK, no getAllSuggestions getter reads this list back.
	 */
	private List<SuggestionInfo> suggestionList;

	public SuggestionResult() {
	}

	public void setSuggestionInfo(List<SuggestionInfo> suggestionList) {
		this.suggestionList = suggestionList;
	}

	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public String uid;
		public LatLng pt;

		public SuggestionInfo() {
		}
	}
}
