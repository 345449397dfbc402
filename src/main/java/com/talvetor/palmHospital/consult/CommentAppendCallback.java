/*
 * Appends a later page of comments to the activity's shared list, refreshes the adapter, and
 * stores the server's total page count for the next bounds check.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.DoctorConsultCommentEntity;
import com.talvetor.server.entity.PageData;

class CommentAppendCallback implements ResultCallback<PageData<DoctorConsultCommentEntity>>{

	private final CommentLoadMoreListener loader;
	
	CommentAppendCallback(CommentLoadMoreListener loader) {
		this.loader = loader;
	}
	
	@Override
	public void onSuccess(PageData<DoctorConsultCommentEntity> result) {
		// evaluations and loader must already exist, set when the first page loaded, or these
		// calls fail.
		loader.activity.evaluations.addAll(result.getItems());
		loader.activity.loader.notifyDataSetChanged();
		loader.activity.pageSize = result.getTotalPages();
	}

	@Override
	public void onFailure(Exception e) {
		
	}

}
