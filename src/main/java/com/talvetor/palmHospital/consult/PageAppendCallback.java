/*
 * Appends a further page of comments for CommentPagingLoader, refreshes the adapter and updates
 * the total page count; failures are ignored.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.DoctorConsultCommentEntity;
import com.talvetor.server.entity.PageData;

class PageAppendCallback implements
		ResultCallback<PageData<DoctorConsultCommentEntity>> {

	private final CommentPagingLoader loader;
	
	PageAppendCallback(CommentPagingLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void onSuccess(PageData<DoctorConsultCommentEntity> result) {
		// evaluations and loader must already be set by the first-page load, or these calls fail.
		loader.activity.evaluations.addAll(result.getItems());
		loader.activity.loader.notifyDataSetChanged();
		loader.activity.pageSize = result.getTotalPages();
	}

	@Override
	public void onFailure(Exception e) {

	}

}
