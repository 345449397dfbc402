/*
 * Passes the loaded symptoms to showSymptoms. That stores the list, so row positions and goBack
 * can use it, and moves the level to symptoms.
 */
package com.talvetor.palmHospital.intelligentDiagnose;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.SymptomEntity;

import java.util.List;

/**
 * 症状列表加载完成后显示为第二层列表。
 */
class SymptomListCallback implements ResultCallback<List<SymptomEntity>> {
    final OrganChooseActivity activity;

    SymptomListCallback(OrganChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<SymptomEntity> symptoms) {
        activity.showSymptoms(symptoms);
    }
}
