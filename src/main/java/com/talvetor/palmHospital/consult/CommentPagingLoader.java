/*
 * Makes the same next-page request as the load-more listener, through the PagingListener contract,
 * with results appended by PageAppendCallback; onReset does nothing.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.palmHospital.tasks.QueryPageTask;

class CommentPagingLoader implements PagingListener {

	final ConsultDoctorHomeMoreActivity activity;
	
	CommentPagingLoader(ConsultDoctorHomeMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// pageNo is incremented even past the last page, so it keeps rising after paging ends.
		activity.pageNo++;
		if (activity.pageNo <= activity.pageSize) {
			new QueryPageTask(activity, activity.deptId, activity.expertId, 1, activity.pageNo,
					7, new PageAppendCallback(this)).execute();
		}

	}

	@Override
	public void onReset() {

	}

}
