/*
 * Receives the loaded survey data and passes it to SurveyActivity.showSurvey, which attaches the
 * empty view and fills the list.
 */
package com.talvetor.palmHospital.survey;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.SurveyEntity;

/**
 * 调查链接加载完成后交给列表显示。
 */
class SurveyCallback implements ResultCallback<SurveyEntity> {
    final SurveyActivity activity;

    SurveyCallback(SurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SurveyEntity survey) {
        activity.showSurvey(survey);
    }
}
