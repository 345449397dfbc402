/*
 * Passes the loaded organs to showOrgans. That stores the list for position lookups, resets the
 * level to organs and redraws the shared list.
 */
package com.talvetor.palmHospital.intelligentDiagnose;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.OrganEntity;

import java.util.List;

/**
 * 部位列表加载完成后显示为第一层列表。
 */
class OrganListCallback implements ResultCallback<List<OrganEntity>> {
    final OrganChooseActivity activity;

    OrganListCallback(OrganChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<OrganEntity> organs) {
        activity.showOrgans(organs);
    }
}
