/*
 * Base screen for a paged list with pull-to-refresh and load-more. Subclasses supply the adapter,
 * an optional header, item click handling and loadData, which fetches page pageIndex and passes
 * the result to onDataLoaded. Pulling down goes through reloadData and resets to page 1. Scrolling
 * to the end calls loadNextPage, which raises pageIndex and sets loadingMore so that onDataLoaded
 * appends to dataList instead of replacing it. Each PageData returns pageIndex and pageCount,
 * which decide when the load-more footer is removed and paging stops.
 */
package com.talvetor.palmHospital.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.StringUtils;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.view.PullToRefreshListener;
import com.talvetor.palmHospital.view.PullToRefreshView;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PageData;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;

@ContentView(R.layout.gh_activity_wait_apply)
public abstract class PullRefreshListActivity<E> extends BaseActivity implements
        PullToRefreshListener  {

    /**
     * A first page replaces this list and later pages are added to it; the adapter receives it
     * through setItems after every load.
     */
    protected List<E> dataList = new ArrayList<E>();
    private PullToRefreshView refreshView;
    private ListView listView;
    private View footerView;
    private TextView emptyView;
    protected boolean loadingMore;
    protected View headerView;
    /**
     * Written by LoadMoreScrollListener on each scroll: the list position of the bottom visible
     * row.
     */
    int lastVisibleItem;
    protected int pageIndex = 1;
    protected int pageCount = 0;
    protected int pageSize = 10;
    /**
     * Keeps loadNextPage from starting a second page while one is being fetched; onDataLoaded
     * clears it.
     */
    private boolean loading;
    @Inject protected ServerApi mStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        refreshView.setOnHeaderRefreshListener(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.load_more_footer, null);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new PullRefreshItemClickListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        headerView = createHeaderView();
        // setupListView must come after createHeaderView because it adds the header and footer
        // before it sets the adapter.
        setupListView(this, getListView());
        loadData(this);
    }

        protected abstract BaseListAdapter<E> createAdapter(List<E> data);

        protected void loadNextPage() {
            if (loading == true)
                return;
            // Example: with pageIndex 3 and pageCount 3 there is nothing left to fetch, so the
            // footer is dropped and no request is made.
            if (pageIndex >= pageCount) {
                loading = false;
                listView.removeFooterView(footerView);
                return;
            }
            loadingMore = true;
            loading = true;
            pageIndex++;
            loadData(this);
            getAdapter().notifyDataSetChanged();
        }

    protected abstract View createHeaderView();

    protected abstract void loadData(Activity activity);

    protected void setupListView(Context context, ListView listView) {
        if (headerView != null) listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        BaseListAdapter<E> adapter = createAdapter(dataList);
        listView.setAdapter(adapter);
    }

    protected BaseListAdapter<E> getAdapter() {
        BaseListAdapter<E> adapter = null;
        if (listView != null) {
            // setupListView always adds a footer, so ListView wraps the adapter in a
            // HeaderViewListAdapter; this cast unwraps it to reach the subclass's adapter.
            adapter = (BaseListAdapter<E>) ((HeaderViewListAdapter) listView.getAdapter())
                    .getWrappedAdapter();
        }
        return adapter;
    }

    public ListView getListView() {
        return listView;
    }

    public PullToRefreshView getRefreshView() {
        return refreshView;
    }

    public void onItemClick(ListView listView, View view, int position, long id) {
        onListItemClick(listView, view, position, id);
    }

    protected abstract void onListItemClick(ListView listView, View view,
                                            int position, long id);


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        reloadData();
    }

    protected void reloadData() {
        loadingMore = false;
        // A refresh always starts again at page 1 and replaces the list, because loadingMore is
        // false.
        pageIndex = 1;
        loadData(this);
    }

    protected void onDataLoaded(PageData<E> data) {
        loading = false;
        List<E> items = data.getItems();
        if (items == null) {
            showErrorDialog("系统异常");
        } else {
            // The server's page index and total page count overwrite the local values, so paging
            // follows what was actually returned.
            pageIndex = data.getPageIndex();
            pageCount = data.getTotalPages();
            if (loadingMore) dataList.addAll(items);
            else dataList = items;
            getAdapter().setItems(dataList);
            // An empty result hides the refresh view and puts the subclass's empty message in the
            // empty view.
            if (dataList.size() == 0) {
                refreshView.setVisibility(View.GONE);
                showErrorDialog(getEmptyMessage());
            } else {
                emptyView.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
            }
            // Only a first-page load closes the header refresh; an appended page leaves it alone.
            if (!loadingMore) refreshView.onRefreshComplete();
            if (pageIndex >= pageCount) listView.removeFooterView(footerView);
        }
    }

    public abstract String getEmptyMessage();

    protected void showErrorDialog(String msg) {
        // When rows are already shown the message goes to a toast and the list stays; when there
        // are none it fills the empty view, unless the message is blank.
        if (dataList.size() > 0)
            ToastUtils.showToast(this, msg);
        else if (!StringUtils.isBlank(msg)) {
            emptyView.setText(msg);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
