/*
 * Handles a shift-table result for the row at the fragment's selectedIndex by appending it to the
 * shared tables list without clearing it, showing that row's bottom layout and binding a fresh
 * adapter from createScheduleAdapter. The choice between list and info view uses the size of
 * tables after the append, so an empty result still shows the list when earlier entries remain.
 */
package com.talvetor.palmHospital.doctors;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.ShiftTable;

import java.util.List;

class ShiftAppendCallback implements ResultCallback<List<ShiftTable>> {

    final DoctorScheduleFragment fragment;

    ShiftAppendCallback(DoctorScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ShiftTable> result) {
        fragment.tables.addAll(result);
        fragment.bottomLayouts.get(fragment.selectedIndex).setVisibility(View.VISIBLE);
        if (fragment.listViews.size() != 0) {
            fragment.listViews.get(fragment.selectedIndex).setAdapter(fragment.createScheduleAdapter());
        }
        if (fragment.tables.size() <= 0) {
            fragment.listViews.get(fragment.selectedIndex).setVisibility(View.GONE);
            fragment.infoViews.get(fragment.selectedIndex).setVisibility(View.VISIBLE);
        } else {
            fragment.listViews.get(fragment.selectedIndex).setVisibility(View.VISIBLE);
            fragment.infoViews.get(fragment.selectedIndex).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception error) {
        // A failure only forces the info view visible and leaves the list and bottom layout as
        // they were.
        ToastUtils.showToast(this.fragment.getActivity(), "获取排版列表失败");
        fragment.infoViews.get(fragment.selectedIndex).setVisibility(View.VISIBLE);
    }
}
