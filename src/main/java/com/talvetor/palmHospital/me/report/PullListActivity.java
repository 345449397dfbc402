/*
 * Base screen for a paged list with load-more on scroll. onCreate builds the list and requests
 * page 1. Subclasses supply the adapter and fetch one page through fetchPage, and a
 * PageLoadCallback feeds each result to showPage. ListScrollListener advances pageIndex when the
 * last row is reached at rest. The loading flag blocks overlapping requests and tells showPage
 * whether to append or replace. totalPages, taken from each response, stops further fetches and
 * decides when the load-more footer is removed.
 */
package com.talvetor.palmHospital.me.report;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.base_pull_to_refreah_listview_activity)
public abstract class PullListActivity<E> extends PushAwareActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    protected BaseAdapter adapter;
    @InjectView(R.id.listView)
    protected ListView listView;
    @InjectView(R.id.disclaimer)
    protected TextView disclaimerView;
    @InjectView(R.id.noreport_layout)
    protected View noReportView;
    protected View headerView;
    protected View footerView;
    /**
     * Pages are 1-based: it starts at 0 and is incremented before every load.
     */
    int pageIndex = 0;
    protected int pageSize = 10;
    int lastVisiblePosition;
    /**
     * Starts at 1 so the first request passes the check in loadPage; each response replaces it.
     */
    int totalPages = 1;

    /**
     * 1 without a header view and 0 once createHeaderView returns one; ListScrollListener
     * subtracts it when computing the last visible data row.
     */
    int headerCount = 1;
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListView();
        pageIndex++;
        loadPage(pageIndex, pageSize);
    }

    protected ArrayList<E> dataList = new ArrayList<E>();

    private void initListView() {
        // Header and footer are added before setAdapter, which older ListView versions require.
        footerView = createFooterView();
        listView.addFooterView(footerView);

        headerView = createHeaderView();
        if (headerView != null) {
            listView.addHeaderView(headerView);
            headerCount = 0;
        }
        adapter = createAdapter(dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        listView.setOnScrollListener(
                new ListScrollListener(this));

    }

    protected abstract BaseAdapter createAdapter(ArrayList<E> dataList);

    protected abstract void fetchPage(int pageIndex, int pageSize, PageCallback<E> dataCallback);

    /**
     * Requests beyond totalPages are dropped without calling fetchPage.
     */
    void loadPage(int pageIndex, int pageSize) {
        // load next page
        if (pageIndex <= totalPages) {
            fetchPage(pageIndex, pageSize, new PageLoadCallback(PullListActivity.this, pageIndex));
        }
    }

    /**
     * An empty page shows the no-more toast when pageIndex is above 1, and shows the empty view
     * only for the first page.
     */
    synchronized void showPage(int pageIndex, ArrayList<E> items) {
        // The first load and reload run with loading false, so their page replaces the list. A
        // scroll-triggered load keeps loading true until after this method returns, so its page is
        // appended.
        if (!(loading)) {
            dataList.clear();
        }

        if (items != null) {
            dataList.addAll(items);
        }
        if (items != null && items.size() > 0) {
            noReportView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            if (this.pageIndex > 1) {
                noReportView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                ToastUtils.showToast(this, getNoMoreText());
            } else {
                noReportView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
        // Uses the field, not the parameter. Example: with 3 total pages the footer is removed
        // once page 3 has been shown.
        if (this.pageIndex >= totalPages) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * Clearing and notifying empties the visible list at once; pageIndex returns to 1 before the
     * request.
     */
    public void reload() {
        pageIndex = 0;
        dataList.clear();
        adapter.notifyDataSetChanged();
        pageIndex++;
        loadPage(pageIndex, pageSize);
    }

    protected String getNoMoreText() {
        return getString(R.string.data_have_not_more);
    }

    protected View createHeaderView() {
        return null;
    }

    protected View createFooterView() {
        return getLayoutInflater().inflate(R.layout.load_more_footer, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

}
