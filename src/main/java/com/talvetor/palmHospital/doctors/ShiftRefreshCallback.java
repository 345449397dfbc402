/*
 * Handles a shift-table result for the row at selectedIndex by replacing the contents of the
 * shared tables list, showing that row's bottom layout and binding a new adapter from
 * createScheduleAdapter. Clearing first means the list-or-info choice depends on this result
 * alone: a result of 0 items hides the list and shows the info view.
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

class ShiftRefreshCallback implements ResultCallback<List<ShiftTable>> {

    final DoctorScheduleFragment fragment;

    ShiftRefreshCallback(DoctorScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ShiftTable> result) {
        fragment.tables.clear();
        fragment.tables.addAll(result);
        fragment.bottomLayouts.get(fragment.selectedIndex).setVisibility(View.VISIBLE);
        // The adapter is skipped when listViews is empty, yet the lines below still index
        // listViews, so selectedIndex must point at an existing row.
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
        ToastUtils.showToast(this.fragment.getActivity(), "获取排版列表失败");
        fragment.infoViews.get(fragment.selectedIndex).setVisibility(View.VISIBLE);
    }
}
