// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search.share.ShareUrlResult): a short share URL.
package com.baidu.mapapi.search.share;

import com.baidu.mapapi.search.core.SearchResult;

public class ShareUrlResult extends SearchResult {
	private String url;
	private int type;

	public ShareUrlResult() {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setType(int type) {
		this.type = type;
	}
}
