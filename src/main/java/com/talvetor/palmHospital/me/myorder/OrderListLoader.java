/*
 * Loader used by MyOrderFragment. It asks the fragment for the current tab's next page, copies
 * that page's paging numbers onto the fragment's list view, and returns the page's items as a new
 * list.
 */
package com.talvetor.palmHospital.me.myorder;

import android.content.Context;

import com.talvetor.common.util.ExceptionLoader;
import com.talvetor.server.entity.DoctorDetail;
import com.talvetor.server.entity.PageData;
import com.talvetor.server.exception.OperationFailedException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class OrderListLoader extends ExceptionLoader {

	final MyOrderFragment fragment;

	OrderListLoader(MyOrderFragment fragment, Context context,
			List<DoctorDetail> list) {
		super(context, list);
		this.fragment = fragment;
	}

	@Override
	public Object loadData()
			throws OperationFailedException, JSONException {
		return loadOrders();
	}

	public List<DoctorDetail> loadOrders()
			throws OperationFailedException, JSONException {

		PageData<DoctorDetail> result = fragment.fetchOrderPage();
		List<DoctorDetail> items = null;
		// A null page gives an empty list and leaves the list view's paging numbers unchanged.
		if (result == null) {
			items = new ArrayList<DoctorDetail>();
		} else {
			// The list view counts pages from zero, so server page 1 becomes current page 0. The
			// total page number is taken from getTotalPages.
			fragment.getListView().setCurrentPage(result.getPageIndex() - 1);
			fragment.getListView().setTotalPageNumber(result.getTotalPages());
			// The items are copied into a fresh list rather than returning the page's own list.
			items = new ArrayList<DoctorDetail>();
			items.addAll(result.getItems());
		}
		return items;
	}
}
