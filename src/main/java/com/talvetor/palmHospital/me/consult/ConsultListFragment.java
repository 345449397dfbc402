/*
 * Paged list of the user's consultations, built on BasePagedListFragment. ConsultPageLoader loads
 * each page and ConsultListAdapter shows it. Tapping a row records its position and opens the
 * consultation detail. When that screen returns RESULT_OK, a QueryListTask requests the list
 * again, and ConsultPageCallback clears the recorded row's unread counts and redraws the list.
 */
package com.talvetor.palmHospital.me.consult;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import com.talvetor.palmHospital.consult.ConsultDetailActivity;
import com.talvetor.palmHospital.tasks.QueryListTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorConsultList;

import java.util.List;

public class ConsultListFragment extends BasePagedListFragment<DoctorConsultList> {
    @Inject
    protected ServerApi mStub;

    @Inject
    protected Application mApplication;

    /**
     * Hidden once the view exists, so this screen shows no result count.
     */
    private TextView countView;

    /**
     * Index of the row last opened; ConsultPageCallback reads it after the detail screen returns,
     * so it has to still point at that row in items.
     */
    int selectedPosition = 0;


    public static Fragment newInstance() {
        Fragment fragment = new ConsultListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View view = mInflater.inflate(R.layout.doctors_palm_consult_quick_result,
                container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCountView();
    }

    private void initCountView() {
        countView = (TextView) getView().findViewById(R.id.textCount);
        countView.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    @Override
    protected void bindAdapter(Activity hostActivity, ListView listView) {
        super.bindAdapter(hostActivity, listView);
        // A zero cache color hint keeps the list from painting a solid background behind rows
        // while it scrolls.
        listView.setCacheColorHint(0);
        listView.setSelector(getResources().getDrawable(
                R.drawable.common_transparent_bg_selector));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    @Override
    public Loader<List<DoctorConsultList>> onCreateLoader(int id, Bundle args) {
        // The loader receives the current items as its old data and reads the paging state from
        // this fragment's list view.
        return new ConsultPageLoader(this, getActivity(), items);

    }

    @Override
    public void onLoadFinished(Loader<List<DoctorConsultList>> loader,
                               List<DoctorConsultList> data) {
        getLoadError(loader);
        super.onLoadFinished(loader, data);
    }

    @Override
    public BaseListAdapter<DoctorConsultList> createAdapter(List<DoctorConsultList> items) {
        return new ConsultListAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // A position at or beyond items.size() is ignored rather than used as an index.
        if (items.size() > position) {
            selectedPosition = position;
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(ConsultDetailActivity
                    .createEvaluateIntent(getActivity(), items.get(position).getConsultId(), true), 1);
        }

    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A refresh happens only for a RESULT_OK reply to request 1 while an adapter exists. The
		// query uses the same arguments, 9 and 10, as ConsultPageLoader, but it passes
		// getCurrentPage() itself rather than getCurrentPage() + 1.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK
				&& getAdapter() != null) {
			new QueryListTask(getActivity(), null, 9, 10, getListView()
					.getCurrentPage(), new ConsultPageCallback(this)).execute();
		}

	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("patientId", null);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_consult);
    }
}
