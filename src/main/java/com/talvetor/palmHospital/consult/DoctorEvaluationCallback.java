/*
 * Fills the doctor home screen's comment section from one page of results. The heading shows the
 * total count, e.g. 患者评价(7), while the list shows only this page's items through a new
 * CommentAdapter.
 */
package com.talvetor.palmHospital.consult;

import java.util.ArrayList;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.DoctorConsultCommentEntity;
import com.talvetor.server.entity.PageData;

class DoctorEvaluationCallback implements ResultCallback<PageData<DoctorConsultCommentEntity>> {

    final ConsultDoctorHomeActivity activity;

    DoctorEvaluationCallback(ConsultDoctorHomeActivity consultdoctorhomeactivity) {
        activity = consultdoctorhomeactivity;
    }

    @Override
    public void onSuccess(PageData<DoctorConsultCommentEntity> pagedata) {
        activity.evaluateView.setText("患者评价(" + pagedata.getTotalCount() + ")");
        // The cast requires the page's items to be an ArrayList.
        activity.evaluations = (ArrayList) pagedata.getItems();
        activity.loader = new CommentAdapter(activity, activity.evaluations);
        activity.evaluateListView.setAdapter(activity.loader);
    }

    @Override
    public void onFailure(Exception exception) {
        ToastUtils.show(activity, exception.getMessage());
    }
}
