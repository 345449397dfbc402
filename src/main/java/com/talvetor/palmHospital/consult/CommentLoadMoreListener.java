/*
 * Requests the next comment page when the list asks for more, seven items per page, and appends
 * the result through CommentAppendCallback.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.palmHospital.tasks.QueryPageTask;
import com.talvetor.palmHospital.view.LoadMoreAction;

class CommentLoadMoreListener implements LoadMoreAction {

	final ConsultDoctorHomeMoreActivity activity;
	
	CommentLoadMoreListener(
			ConsultDoctorHomeMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
			// pageNo is advanced before the check. With pageNo 2 and pageSize 3, page 3 is
			// requested; the next call reaches 4 and sends nothing.
			activity.pageNo++;
			if (activity.pageNo <= activity.pageSize) {
				new QueryPageTask(activity, activity.deptId, activity.expertId, 1, activity.pageNo,
						7, new CommentAppendCallback(this)).execute();
			}
	
	}

}
