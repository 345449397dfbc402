/*
 * Hands each diagnosis step, whether from DiagnoseTask or ChooseDiagnoseTask, back to the
 * activity. The activity then switches to the diagnose level and redraws.
 */
package com.talvetor.palmHospital.intelligentDiagnose;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.DiagnoseEntity;

/**
 * 诊断结果（问题或结论）交给页面显示。
 */
class DiagnoseCallback implements ResultCallback<DiagnoseEntity> {
    final OrganChooseActivity activity;

    DiagnoseCallback(OrganChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DiagnoseEntity diagnose) {
        activity.showDiagnose(diagnose);
    }
}
