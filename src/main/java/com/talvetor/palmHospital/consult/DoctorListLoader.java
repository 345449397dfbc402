/*
 * Loads one page of doctors for the owner fragment's department, ten per page. Besides returning
 * the page's items, it updates the list view's total page count and passes the total doctor count
 * to showDoctorCount.
 */
package com.talvetor.palmHospital.consult;

import android.content.Context;

import com.talvetor.common.util.ExceptionLoader;
import com.talvetor.server.entity.DoctorConsult;
import com.talvetor.server.entity.PageData;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

class DoctorListLoader extends ExceptionLoader {

	final DoctorListFragment owner;

	DoctorListLoader(DoctorListFragment doctorlistfragment, Context context, List list) {
		super(context, list);
		owner = doctorlistfragment;
	}

	@Override
	public Object loadData() throws OperationFailedException, JSONException {
		return loadDoctorPage();
	}

	public List<DoctorConsult> loadDoctorPage() throws OperationFailedException, JSONException {
		// Requests the page after the current one, so current page 0 fetches page 1;
		// owner.department must be non-null here.
		PageData<DoctorConsult> datas = owner.mStub.listExperts(owner.department.getDeptId(), 10, owner.getListView().getCurrentPage() + 1);
		owner.getListView().setTotalPageNumber(datas.getTotalPages());
		owner.showDoctorCount(datas.getTotalCount());
		return datas.getItems();
	}
}
