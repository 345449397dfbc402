/*
 * Loads one page of doctors for DoctorListFragment. It builds search parameters from the
 * fragment's department, orderType and current page, calls searchDoctors on the fragment's server
 * stub, then passes the page count to the list view and the record total to updateCount before
 * returning the page's records. With no department it returns null without querying.
 */
package com.talvetor.palmHospital.doctors;

import android.content.Context;
import android.util.Log;

import com.talvetor.common.util.ExceptionLoader;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorSearchParamEntity;
import com.talvetor.server.entity.PagedRecords;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

class DoctorListLoader extends ExceptionLoader {

    final DoctorListFragment fragment;

    DoctorListLoader(DoctorListFragment doctorListFragment, Context context,List possible) {
        super(context, possible);
        fragment = doctorListFragment;
    }

    @Override
    public Object loadData() throws OperationFailedException, JSONException {
        return loadDoctors();
    }

    public List<DoctorBriefEntity> loadDoctors()
            throws OperationFailedException, JSONException {
        if (fragment.department == null)
            return null;
        Log.i("======","getDoctorList;orderType(3-consult,2-guahao;1-yuyue;0-all):"	+ fragment.orderType);
        DoctorSearchParamEntity params = new DoctorSearchParamEntity();
        // Requests the page after the list's current one; a current page of 2 asks for page 3.
        params.setPageIndex(fragment.getListView().getCurrentPage() + 1);
        // Ten doctors per page, so 25 records would span three pages.
        params.setPageSize(10);
        params.setDepartment(fragment.department.getDeptId());
        params.setSort("doctor_weight");

        // Type 1 uses 8 / order 1 / status 0. Type 2 uses 10 / order 2 / status 1 and also sends
        // the department as todayHaoyuanDepartment. Other types send none of these.
        switch (fragment.orderType) {
        case 1:
            params.setDayOffset(8);
            params.setOrderBy(1);
            params.setStatus(0);
            break;
        case 2:
            Log.i("liucheng", "orderType:" + fragment.orderType);
            params.setDayOffset(10);
            params.setOrderBy(2);
            params.setStatus(1);
            params.setTodayHaoyuanDepartment(fragment.department.getDeptId());
            break;
        }
        PagedRecords<DoctorBriefEntity> doctors = fragment.mStub.searchDoctors(params);
        fragment.getListView().setTotalPageNumber(doctors.getPageCount());
        // The total reaches the count bar through updateCount, which posts the change via
        // runOnUiThread.
        fragment.updateCount(doctors.getRecordCount());
        return doctors.getRecords();
    }
}
