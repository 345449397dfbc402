package com.talvetor.palmHospital.me.report;

import java.util.ArrayList;

/**
 * Result of one page fetched for a PullListActivity: the page's items with the total page count,
 * or the failure.
 */
public interface PageCallback<E> {

	void onSuccess(ArrayList<E> items, int totalPages);

	void onError(Exception e);
}
