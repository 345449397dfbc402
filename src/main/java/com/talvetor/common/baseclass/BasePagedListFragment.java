/*
 * Loads a list page by page through loader 0 and shows it in a PagedItemListView, which calls
 * onLoadMore when more is wanted. onLoadMore and reload both restart the same loader; the
 * loadingMore flag tells onLoadFinished whether to append the result to items or replace them, and
 * reload also resets the view's page counters. lastDelivered keeps the last list handled, so a
 * list delivered again is not appended twice. switchState chooses between the loading layout, the
 * list and the empty view, with the loading field storing the last state it applied.
 */
package com.talvetor.common.baseclass;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.common.util.ErrorMessageUtil;
import com.talvetor.common.util.ExceptionLoader;
import com.talvetor.common.util.ViewUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.view.OnLoadMoreListener;
import com.talvetor.palmHospital.view.PagedItemListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagedListFragment<E> extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements
		OnLoadMoreListener, LoaderManager.LoaderCallbacks<List<E>> {
	public List<E> items = new ArrayList<E>();
	public PagedItemListView listView;
	protected RelativeLayout loadingLayout;
	protected RelativeLayout containerLayout;
	protected TextView emptyView;
	protected boolean loading;
	/**
	 * Set only by onLoadMore, and cleared by reload and by each successful delivery.
	 */
	protected boolean loadingMore = false;

	private ListStateListener listener;

	/**
	 * Compared by reference, not by contents, against each new result.
	 */
	private List<E> lastDelivered;

	protected abstract BaseListAdapter<E> createAdapter(List<E> items);

	/**
	 * 返回用来显示空数据的文本。
	 */
	protected abstract String getEmptyText();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Items kept from an earlier view are shown at once, without animation.
		if (!items.isEmpty()) {
			switchState(true, false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.paged_item_list, container, false);
	}

	@Override
	public void onDestroyView() {
		// Reset so the first switchState(true, …) after a new view runs the full transition.
		loading = false;
		emptyView = null;
		loadingLayout = null;
		listView = null;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (PagedItemListView) view.findViewById(android.R.id.list);
		containerLayout = (RelativeLayout) view.findViewById(R.id.layout);
		listView.setLoadMoreListener(this);
		listView.setOnItemClickListener(new PagedItemClickListener(this));

		loadingLayout = (RelativeLayout) view.findViewById(R.id.paged_loading);
		emptyView = (TextView) view.findViewById(android.R.id.empty);

		bindAdapter(getActivity(), getListView());
		getLoaderManager().initLoader(0, null, this);
	}

	protected void bindAdapter(Activity activity, ListView listView) {
		listView.setAdapter(createAdapter(items));
	}

	/**
	 * 重新加载数据，从第一页开始
	 */
	public void reload() {
		if (!getLoaderManager().hasRunningLoaders()) {
			loadingMore = false;
			// With loadingMore cleared the next result replaces items; the view's page counters
			// restart at page 0 of 1.
			listView.setTotalPageNumber(1);
			listView.setCurrentPage(0);
			getLoaderManager().restartLoader(0, null, this);

			if (listener != null) {
				listener.onReloadStart();
			}
		}
	}

	@Override
	public void onLoadMore(int page) {
		// Ignored while any loader is running, so overlapping requests start only one load.
		if (!getLoaderManager().hasRunningLoaders()) {
			loadingMore = true;
			getLoaderManager().restartLoader(0, null, this);
		}
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<List<E>> loader,
			List<E> entityList) {
		Exception error = getLoadError(loader);
		if (error != null) {
			// Tells the list view the page failed; items are kept, and the error text becomes
			// visible only if they are empty.
			getListView().onLoadFailed();
			setEmptyText(ErrorMessageUtil.getErrorMessage(error));
			refreshDisplay();
		} else {

			// Example: 20 items plus a page of 20 gives 40. A result that is not a next page
			// replaces the list instead.
			// A redelivered result is already in the items and is kept as it is.
			if (entityList == lastDelivered) {
				loadingMore = false;
			} else if (loadingMore) {
				loadingMore = false;
				this.items.addAll(entityList);
			} else {
				this.items = entityList;
			}
			// Recorded after the comparison so the next delivery can be matched against it.
			lastDelivered = entityList;
			setEmptyText(getEmptyText());
			// Tells the list view the requested page arrived, before the adapter is updated.
			getListView().onLoadComplete();
			// Appending changes items in place; setItems still calls notifyDataSetChanged so the
			// new rows appear.
			getAdapter().setItems(this.items);
			refreshDisplay();
			if (listener != null && !loadingMore) {
				listener.onLoadComplete();
			}
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<List<E>> arg0) {

	}

	protected void refreshDisplay() {
		switchState(true, isResumed());
	}

	protected Exception getLoadError(android.support.v4.content.Loader<List<E>> loader) {
		Exception e = null;
		if (loader instanceof ExceptionLoader) {
			e = ((ExceptionLoader) loader).getException();
		}
		return e;
	}

	public PagedItemListView getListView() {
		return listView;
	}

	/**
	 * Casts without checking, so this works only when the list's adapter is a
	 * HeaderViewListAdapter, as ListView makes it when header or footer views are present.
	 */
	@SuppressWarnings("unchecked")
	public BaseListAdapter<E> getAdapter() {
		if (null != listView) {
			return (BaseListAdapter<E>) ((HeaderViewListAdapter) listView
					.getAdapter()).getWrappedAdapter();
		} else {
			return null;
		}
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		// no op
	}

	private BasePagedListFragment<E> animateView(View view, boolean animate) {
		if (view != null) {
			if (animate) {
				view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
						android.R.anim.fade_in));
			} else {
				view.clearAnimation();
			}
		}
		return this;
	}

	private BasePagedListFragment<E> showView(View v) {
		ViewUtils.setViewHidden(v, false);
		return this;
	}

	private BasePagedListFragment<E> hideView(View v) {
		ViewUtils.setViewHidden(v, true);
		return this;
	}

	public BasePagedListFragment<E> switchState(boolean loading,
			boolean animate) {
		if (!hasActivity()) {
			return this;
		}

		// Equal state: a complete state re-picks list or empty view with no animation; a repeated
		// false call changes nothing.
		if (loading == this.loading) {
			if (loading) {
				if (this.items.isEmpty()) {
					this.hideView(this.listView).showView(this.emptyView);
				} else {
					this.hideView(this.emptyView).showView(this.listView);
				}
			}
		} else {

			// Example: after switchState(false, …), a load giving zero items with animate true
			// hides the loading layout and list and fades in the empty view.
			this.loading = loading;
			if (loading) {
				if (!this.items.isEmpty()) {
					this.hideView(loadingLayout).hideView(emptyView)
							.animateView(listView, animate).showView(listView);
				} else {
					this.hideView(loadingLayout).hideView(listView)
							.animateView(emptyView, animate).showView(emptyView);
				}
			} else {
				this.hideView(listView).hideView(emptyView)
						.showView(loadingLayout);

			}
		}

		return this;
	}

	protected BasePagedListFragment<E> setEmptyText(String text) {
		if (this.emptyView != null) {
			this.emptyView.setText(text);
		}
		return this;
	}

	protected boolean hasActivity() {
		return getActivity() != null;
	}
}
