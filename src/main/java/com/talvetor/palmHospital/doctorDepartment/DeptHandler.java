/*
 * Handles department-list messages on the looper of the thread that built it. Message 1 redraws
 * the fragment's adapter, message 2 shows a load-error toast, and other codes are ignored.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.os.Handler;
import android.os.Message;

import com.talvetor.common.util.ToastUtils;

class DeptHandler extends Handler {
	final DepartmentFragment outer;

	DeptHandler(DepartmentFragment outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1: // 刷新科室列表
			// Assumes onViewCreated has already created the adapter.
			outer.adapter.notifyDataSetChanged();
			break;

		case 2:

			ToastUtils.showToast(outer.getActivity(), "获取科室列表出错");

			break;
		}
	}

}
