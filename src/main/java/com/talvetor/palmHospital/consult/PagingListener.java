/*
 * Two paging hooks that a list calls; CommentPagingLoader implements both.
 */
package com.talvetor.palmHospital.consult;

public interface PagingListener {
	  void onLoadMore();
	  void onReset();
}
