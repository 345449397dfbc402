/*
 * Receives the consult's basic details, stores them and sets the status bar, hint text and icon by
 * status. Statuses 0 and 1 also start the activity's heartbeat. It then runs GetDoctorTask for the
 * consult, whose result goes to ConsultPageCallback to fill the message list. The first message
 * load therefore begins only after this call succeeds. A failure only shows a toast and loads no
 * messages.
 */
package com.talvetor.palmHospital.consult;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.GetDoctorTask;
import com.talvetor.server.entity.DoctorConsultDetail;

/**
 * 显示咨询基本信息的接口
 * 
 */
class ConsultInfoCallback implements ResultCallback<DoctorConsultDetail> {

    final ConsultDetailActivity activity;

    ConsultInfoCallback(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorConsultDetail detail) {
        // Statuses 2 and 3, the closed and evaluated states, do not start the heartbeat.
        if ((detail.getStatus() == 0) || (detail.getStatus() == 1)) {
            activity.startHeartbeat();
        }
        activity.consultInfo = detail;
        activity.lastSentText = detail.getExpertPhoto();
        // When isEvaluate is set, the bar's visibility is left as it was.
        if (!activity.isEvaluate) {
            if (detail.getStatus() == 0) {
                activity.statusBar.setVisibility(View.VISIBLE);
            } else {
                activity.statusBar.setVisibility(View.GONE);
            }
        }
        // Disabled first so that only statuses 1 and 2 below enable it; status 3 and any other
        // value leave it disabled.
        activity.statusBar.setEnabled(false);
        Drawable drawable;
        if (detail.getStatus() == 2) {
            activity.bottomInputArea.setVisibility(View.GONE);
            activity.detailText.setText("问题已关闭请评价");
            drawable = activity.getResources().getDrawable(R.drawable.consult_status2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.detailText.setCompoundDrawables(null, null, drawable, null);
            activity.statusBar.setEnabled(true);
        } else if (detail.getStatus() == 1) {
            activity.detailText.setText("如您已得到满意的回复,快评价吧");
            drawable = activity.getResources().getDrawable(R.drawable.consult_status2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.detailText.setCompoundDrawables(null, null, drawable, null);
            activity.statusBar.setEnabled(true);
        } else if (detail.getStatus() == 3) {
            activity.bottomInputArea.setVisibility(View.GONE);
            activity.detailText.setText("已评价");
            drawable = activity.getResources().getDrawable(R.drawable.consult_status3);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.detailText.setCompoundDrawables(drawable, null, null, null);
        }

        // The page callback keeps this callback to reach the activity.
        new GetDoctorTask(activity, activity.consultId, null, new ConsultPageCallback(this)).execute();
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtils.showToast(activity, e.getMessage());
    }
}
