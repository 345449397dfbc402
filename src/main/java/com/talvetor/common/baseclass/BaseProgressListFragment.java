/*
 * Shows a loader-fed list with a ProgressBar while loading, and otherwise either the list or an
 * empty-text view. onViewCreated binds the subclass adapter to items and starts loader 0;
 * onLoadFinished either puts the error message in the empty view or replaces items, and in both
 * cases refreshes the display and tells the ProgressStateListener if one is set. switchState picks
 * the visible view, with the loading field holding the last state it applied.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvetor.common.util.ErrorMessageUtil;
import com.talvetor.common.util.ExceptionLoader;
import com.talvetor.common.util.ViewUtils;
import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProgressListFragment<E> extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment
		implements LoaderManager.LoaderCallbacks<List<E>> {
	protected List<E> items = new ArrayList<E>();

	/**
	 * Mirrors the last switchState argument; false after onDestroyView, so the next completed
	 * state hides the progress bar again.
	 */
	protected boolean loading;
	protected TextView emptyView;
	protected ListView listView;
	protected ProgressBar progressBar;

	private ProgressStateListener listener;

	/**
	 * 创建一个列表适配器，具体类型为<code>BaseListAdapter&lt;E&gt;</code>。
	 */
	protected abstract BaseListAdapter<E> createAdapter(List<E> items);

	/**
	 * 返回用来显示空数据的文本。
	 */
	protected abstract String getEmptyText();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Items surviving a view rebuild are shown straight away, without animation.
		if (!items.isEmpty()) {
			switchState(true, false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.item_list, container, false);
	}

	@Override
	public void onDestroyView() {
		loading = false;
		emptyView = null;
		progressBar = null;
		listView = null;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (ListView) view.findViewById(android.R.id.list);

		listView.setOnItemClickListener(new ProgressListItemClickListener(this));
		progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
		emptyView = (TextView) view.findViewById(android.R.id.empty);

		bindAdapter(getActivity(), getListView());
		// Started after bindAdapter because onLoadFinished updates the adapter found through
		// getAdapter.
		getLoaderManager().initLoader(0, null, this);
	}

	protected void bindAdapter(Activity activity, ListView listView) {
		listView.setAdapter(createAdapter(items));
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<List<E>> loader,
			List<E> entityList) {
		Exception error = getLoadError(loader);
		if (error != null) {
			// Items are left as they were; the refresh below shows them, or the error text if they
			// are empty.
			setEmptyText(ErrorMessageUtil.getErrorMessage(error));
		} else {
			setEmptyText(getEmptyText());
			this.items = entityList;
			getAdapter().setItems(this.items);
		}
		// Runs on success and failure alike, so a failed load also leaves the progress state,
		// fading in only when resumed.
		refreshDisplay();
		if (this.listener != null) {
			listener.onLoadComplete();
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<List<E>> loader) {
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

	public ListView getListView() {
		return listView;
	}

	@SuppressWarnings("unchecked")
	protected BaseListAdapter<E> getAdapter() {
		if (null == listView) {
			return null;
		}
		ListAdapter adapter = listView.getAdapter();

		// ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are
		// present; either branch returns the BaseListAdapter from bindAdapter.
		if (adapter instanceof HeaderViewListAdapter) {
			return (BaseListAdapter<E>) ((HeaderViewListAdapter) adapter)
					.getWrappedAdapter();
		} else {
			return (BaseListAdapter<E>) listView.getAdapter();
		}
	}

	public void onItemClick(ListView l, View v, int position, long id) {
	}

	private BaseProgressListFragment<E> animateView(View view, boolean animate) {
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

	private BaseProgressListFragment<E> showView(View v) {
		ViewUtils.setViewHidden(v, false);
		return this;
	}

	private BaseProgressListFragment<E> hideView(View v) {
		ViewUtils.setViewHidden(v, true);
		return this;
	}

	public BaseProgressListFragment<E> switchState(boolean loading,
			boolean animate) {
		if (!hasActivity()) {
			return this;
		}

		// Same state as before: only a completed state re-chooses list or empty view, and nothing
		// animates.
		if (loading == this.loading) {
			if (loading) {
				if (this.items.isEmpty()) {
					hideView(listView).showView(emptyView);
				} else {
					hideView(emptyView).showView(listView);
				}
			}
		} else {
			// Example: with no items, switchState(true, true) after a loading state hides the
			// progress bar and list and fades the empty view in.
			this.loading = loading;
			if (loading) {
				if (!this.items.isEmpty()) {
					hideView(progressBar).hideView(emptyView)
							.animateView(listView, animate).showView(listView);
				} else {
					hideView(progressBar).hideView(listView)
							.animateView(emptyView, animate).showView(emptyView);
				}
			} else {
				// The loading state hides both content views so only the progress bar shows.
				hideView(listView).hideView(emptyView).showView(progressBar);
			}
		}

		return this;
	}

	protected BaseProgressListFragment<E> setEmptyText(String text) {
		if (this.emptyView != null) {
			this.emptyView.setText(text);
		}
		return this;
	}

	protected boolean hasActivity() {
		return getActivity() != null;
	}
}
