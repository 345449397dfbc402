/*
 * Runs after the consultation list has been requested again and ignores the returned page. It sets
 * both unread counts of the item at fragment.selectedPosition to zero and redraws the list, so
 * that row's avatar tip flag is hidden. A failed request is ignored.
 */
package com.talvetor.palmHospital.me.consult;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.entity.DoctorConsultList;
import com.talvetor.server.entity.PageData;

class ConsultPageCallback implements ResultCallback<PageData<DoctorConsultList>> {
    final ConsultListFragment fragment;

    ConsultPageCallback(ConsultListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PageData<DoctorConsultList> result) {
        fragment.items.get(fragment.selectedPosition).setExpertNotReadNum(0);
        fragment.items.get(fragment.selectedPosition).setUserNotReadNum(0);
        fragment.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onException(Exception e) {
    }
}
