/*
 * Fetches the two badge totals for MyOrderFragment and then shows them. fetchCounts requests
 * one-item pages for types 1 and 2, keeps only each total and writes it straight into the
 * fragment's fields. The returned value is null, so onSuccess receives null and the counts travel
 * only through the fragment.
 */
package com.talvetor.palmHospital.me.myorder;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.server.entity.PageData;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

class OrderCountTask extends
		LoadingAsyncTask {

	final MyOrderFragment fragment;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return fetchCounts();
	}

	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException {
		showCounts((Integer) t);
	}

	protected OrderCountTask(MyOrderFragment fragment, Activity activity,
			boolean showWaiting) {
		super(activity, showWaiting);
		this.fragment = fragment;
	}

	public Integer fetchCounts() throws OperationFailedException,
			JSONException {

		PageData<?> result = fragment.serverStub.listPagedOrders(1, 1, 1);
		fragment.waitPayCount = result.getTotalCount();

		PageData<?> result2 = fragment.serverStub.listPagedOrders(1, 1, 2);
		fragment.waitShareCount = result2.getTotalCount();

		return null;
	}

	protected void showCounts(Integer i) throws PackageManager.NameNotFoundException {
		// The base handler runs first, then the badges are redrawn from the fields set in
		// fetchCounts.
		super.onSuccess(i);

		fragment.updateTabCounts();
	}
}
