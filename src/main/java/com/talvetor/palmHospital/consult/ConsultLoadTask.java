/*
 * Timer task that, on each run, fetches the consult's messages through GetDoctorTask with the
 * progress display off and passes the result to ConsultDetailCallback.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.palmHospital.tasks.GetDoctorTask;

import java.util.TimerTask;

/**
 * Describe 会话轮询任务，定期从服务器上加载会话详情（主要为了追加回复的消息）
 * 
 */
class ConsultLoadTask extends TimerTask {

    final ConsultDetailActivity activity;

    ConsultLoadTask(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new GetDoctorTask(activity, activity.consultId, null, new ConsultDetailCallback(this)).setShowProgress(false).execute();
    }
}
