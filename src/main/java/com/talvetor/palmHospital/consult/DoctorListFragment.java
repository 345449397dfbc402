/*
 * Paged list of doctors for one department, loaded by DoctorListLoader through the fragment's
 * ServerApi. The department comes from newInstance or, after recreation, from the saved state. A
 * tap opens ConsultDoctorHomeActivity for that department and doctor. The loader also reports the
 * total doctor count, which is written to countView on the UI thread.
 */
package com.talvetor.palmHospital.consult;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.baseclass.BasePagedListFragment;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.DoctorConsult;

import java.util.List;

public class DoctorListFragment extends BasePagedListFragment<DoctorConsult> {

    /**
     * The department is set on the instance directly, not passed as arguments, so
     * onSaveInstanceState and onCreate are what carry it across recreation.
     */
    public static Fragment newInstance(Department department) {
        DoctorListFragment fragment = new DoctorListFragment();
        fragment.setDepartment(department);
        return fragment;
    }

    protected Department department;
    TextView countView;

    @Inject
    protected ServerApi mStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when nothing was set, so a department given through setDepartment is not
        // overwritten by an older saved one.
        if (savedInstanceState != null && department == null) {
            department = (Department) savedInstanceState.getSerializable("department");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.doctors_palm_consult_quick_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // countView is looked up after super, once getView() returns the inflated layout.
        bindCountView();
    }

    private void bindCountView() {
        countView = (TextView) getView().findViewById(R.id.textCount);
    }

    @SuppressLint("NewApi")
    @Override
    protected void bindAdapter(Activity activity, ListView listView) {
        super.bindAdapter(activity, listView);
        // A cache color hint of 0 is transparent; together with the transparent selector and no
        // overscroll effect, this sets the list's look.
        listView.setCacheColorHint(0);
        listView.setSelector(getResources().getDrawable(R.drawable.common_transparent_bg_selector));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public Loader<List<DoctorConsult>> onCreateLoader(int id, Bundle arg) {
        // The loader receives the fragment's current items list together with the context.
        return new DoctorListLoader(this, getActivity(), items);
    }

    @Override
    public void onLoadFinished(Loader<List<DoctorConsult>> arg0, List<DoctorConsult> items) {
        // getLoadError is called with the finished loader before the base class handles the
        // results.
        getLoadError(arg0);
        super.onLoadFinished(arg0, items);
    }

    /**
     * Posts the update through runOnUiThread, so the TextView is only changed on the UI thread
     * wherever loadDoctorPage runs.
     */
    protected void showDoctorCount(int content) {
        getActivity().runOnUiThread(new DoctorCountUpdater(this, content));
    }

    @Override
    public BaseListAdapter<DoctorConsult> createAdapter(List<DoctorConsult> items) {
        return new DoctorListAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Ignores positions past the loaded items.
        if (items.size() > position) {
            DoctorConsult expert = items.get(position);
            // Without a department, an empty Department is created so that getDeptId can be
            // called; the intent then carries whatever id it holds.
            if (department == null) {
                department = new Department();
            }
            startActivity(ConsultDoctorHomeActivity.createIntent(getActivity(), department.getDeptId(), expert.getExpertId()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreate reads back.
        outState.putSerializable("department", department);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_doctors);
    }

    public void setDepartment(Department department) {
        this.department = department;
    }
}
