/*
 * Fills the comment section from the first page: the header with the total count, the list, a new
 * adapter, and the page total that later paging checks against.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.DoctorConsultCommentEntity;
import com.talvetor.server.entity.PageData;

import java.util.ArrayList;

class CommentListCallback implements
		ResultCallback<PageData<DoctorConsultCommentEntity>> {
	private final ConsultDoctorHomeMoreActivity activity;
	
	CommentListCallback(ConsultDoctorHomeMoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(PageData<DoctorConsultCommentEntity> result) {
		activity.evaluateView
				.setText("患者评价("
						+ result.getTotalCount() + ")");
		// getItems must return an ArrayList here or the cast fails. The adapter wraps this same
		// list, so later addAll calls on evaluations show up after notifyDataSetChanged.
		activity.evaluations = (ArrayList<DoctorConsultCommentEntity>) result
				.getItems();
		activity.loader = new CommentAdapter(activity,
				activity.evaluations);
		activity.evaluateListView.setAdapter(activity.loader);
		activity.pageSize = result.getTotalPages();
	}

	@Override
	public void onFailure(Exception e) {

	}
}
