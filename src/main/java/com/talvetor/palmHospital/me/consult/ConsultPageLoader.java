/*
 * Loads the next page of consultations for ConsultListFragment through the fragment's server stub.
 */
package com.talvetor.palmHospital.me.consult;

import android.content.Context;

import com.talvetor.common.util.ExceptionLoader;
import com.talvetor.server.entity.DoctorConsultList;
import com.talvetor.server.entity.PageData;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

class ConsultPageLoader extends ExceptionLoader {
    final ConsultListFragment fragment;

    ConsultPageLoader(ConsultListFragment fragment, Context context, List oldData) {
        super(context, oldData);
        this.fragment = fragment;
    }

    @Override
    public Object loadData() throws OperationFailedException, JSONException {
        return loadConsultPage();
    }

    public List<DoctorConsultList> loadConsultPage() throws OperationFailedException,
            JSONException {
        // Requests the page after the list view's current page; for example, a current page of 2
        // asks for page 3, with 9 and 10 passed as they are.
        PageData<DoctorConsultList> data = fragment.mStub.listPagedRecords(null, 9, 10,
                fragment.getListView().getCurrentPage() + 1);
        // The server's total page count is written to the list view before the page's items are
        // returned.
        fragment.getListView().setTotalPageNumber(data.getTotalPages());
        return data.getItems();

    }
}
