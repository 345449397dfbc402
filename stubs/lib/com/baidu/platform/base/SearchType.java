// Part of the stand-in for the Baidu Search SDK's internals: the kind of search a parser answers
// (the share parsers store its ordinal as the ShareUrlResult type).
package com.baidu.platform.base;

public enum SearchType {
	POI_DETAIL_SHARE, LOCATION_SEARCH_SHARE, SUGGESTION_SEARCH
}
