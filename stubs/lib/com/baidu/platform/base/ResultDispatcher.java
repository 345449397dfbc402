// Part of the stand-in for the Baidu Search SDK's internals: what a parser (com.baidu.platform.base.e) hands
// its result to. The app never names this type; it only calls e's field a as a.a(result).
package com.baidu.platform.base;

import com.baidu.mapapi.search.core.SearchResult;

public interface ResultDispatcher {
	void a(SearchResult result);
}
