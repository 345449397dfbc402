/*
 * Shows a list loaded through loader 0 of the support LoaderManager, switching between a loading
 * view, the list and an empty-text view. onViewCreated finds the three views, binds the subclass
 * adapter to items and starts the loader; onLoadFinished either writes the load error into the
 * empty view or replaces items, hands them to the adapter and refreshes the display. switchState
 * picks the visible view, and the loading field remembers the last state it applied. onDestroyView
 * clears the view references, so animateView and setEmptyText skip them until a new view exists.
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
import android.widget.TextView;

import com.talvetor.common.util.ErrorMessageUtil;
import com.talvetor.common.util.ExceptionLoader;
import com.talvetor.common.util.ViewUtils;
import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<E> extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements
		LoaderManager.LoaderCallbacks<List<E>> {
	/**
	 * Starts empty, so the emptiness checks in onActivityCreated and switchState work before any
	 * load.
	 */
	public List<E> items = new ArrayList<E>();

	/**
	 * Holds the last isLoadComplete value applied by switchState, not whether a load is running.
	 */
	protected boolean loading;
	protected TextView emptyView;
	protected ListView listView;
	protected View loadingView;

	private ListStateListener listener;

	/**
	 * 创建一个列表适配器，具体类型为<code>BaseListAdapter<E></code>。
	 */
	protected abstract BaseListAdapter<E> createAdapter(List<E> items);

	/**
	 * 返回用来显示空数据的文本。
	 */
	protected abstract String getEmptyText();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Items kept from an earlier view of this fragment are shown at once, without animation,
		// instead of waiting for the loader.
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
		// Resetting to false makes the next switchState(true, …) take the full transition path in
		// the new layout.
		loading = false;
		emptyView = null;
		loadingView = null;
		listView = null;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setOnItemClickListener(new BaseListItemClickListener(this));

		loadingView = view.findViewById(R.id.pb_loading);
		emptyView = (TextView) view.findViewById(android.R.id.empty);

		// onLoadFinished reaches the adapter through getAdapter, so it must be bound before the
		// loader is started.
		bindAdapter(getActivity(), getListView());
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
			setEmptyText(ErrorMessageUtil.getErrorMessage(error));
		} else {
			setEmptyText(getEmptyText());
			this.items = entityList;
			getAdapter().setItems(this.items);
			refreshDisplay();
		}
		if (listener != null) {
			listener.onLoadComplete();
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<List<E>> loader) {
	}

	/**
	 * 重新加载数据
	 */
	public void reload() {
		// Skipped while any loader is running, so a reload during a load is dropped and
		// onReloadStart fires only for real restarts.
		if (!getLoaderManager().hasRunningLoaders()) {
			getLoaderManager().restartLoader(0, null, this);

			if (listener != null) {
				listener.onReloadStart();
			}
		}
	}

	protected void refreshDisplay() {
		// Fades the shown view in only when the fragment is resumed.
		switchState(true, isResumed());
	}

	protected Exception getLoadError(android.support.v4.content.Loader<List<E>> loader) {
		Exception e = null;
		// Only an ExceptionLoader can report an error. Any other loader counts as a success.
		if (loader instanceof ExceptionLoader) {
			e = ((ExceptionLoader) loader).getException();
		}
		return e;
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * Unwraps a HeaderViewListAdapter, which ListView uses when headers or footers are present, to
	 * reach the BaseListAdapter bound in bindAdapter.
	 */
	protected BaseListAdapter<E> getAdapter() {
		if (null != listView) {
			ListAdapter adapter = listView.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				@SuppressWarnings("unchecked")
				BaseListAdapter<E> listAdapter = (BaseListAdapter<E>) ((HeaderViewListAdapter) adapter)
						.getWrappedAdapter();
				return listAdapter;
			} else {
				@SuppressWarnings("unchecked")
				BaseListAdapter<E> baseListAdapter = (BaseListAdapter<E>) listView
						.getAdapter();
				return baseListAdapter;
			}
		}
		return null;
	}

	public void onItemClick(ListView l, View v, int position, long id) {
		// no op
	}

	public BaseListFragment<E> animateView(View view, boolean animate) {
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

	public BaseListFragment<E> showView(View view) {
		ViewUtils.setViewHidden(view, false);
		return this;
	}

	public BaseListFragment<E> hideView(View view) {
		ViewUtils.setViewHidden(view, true);
		return this;
	}

	/**
	 *
	 * 根据正在加载，还是暂停加载，可以分别调用switchState(false)和switchState(true)；切换状态。
	 *
	 * @param isLoadComplete
	 *            表示是否已经加载完成
	 * @param animate
	 *            表示切换状态时是否进行动画效果
	 *
	 */
	public BaseListFragment<E> switchState(boolean isLoadComplete,
			boolean animate) {
		if (!hasActivity()) {
			return this;
		}

		// When isLoadComplete equals the stored state, only a complete state re-picks between list
		// and empty view; a repeated false call changes nothing and no animation runs.
		if (isLoadComplete == loading) {
			if (isLoadComplete) {
				if (items.isEmpty()) {
					this.hideView(this.listView).showView(this.emptyView);
				} else {
					this.hideView(this.emptyView).showView(this.listView);
				}
			}
			return this;
		}

		// Example: switchState(false, …) then switchState(true, true) with three items hides the
		// loading and empty views and fades the list in.
		loading = isLoadComplete;
		if (isLoadComplete) {
			if (!items.isEmpty()) {
				this.hideView(loadingView).hideView(emptyView)
						.animateView(listView, animate).showView(listView);
			} else {
				this.hideView(loadingView).hideView(listView)
						.animateView(emptyView, animate).showView(emptyView);
			}

		} else {
			this.hideView(listView).hideView(emptyView).showView(loadingView);
		}
		return this;
	}

	/**
	 * 当没有数据时，需要显示的文字
	 */
	protected BaseListFragment<E> setEmptyText(String text) {
		if (emptyView != null) {
			emptyView.setText(text);
		}
		return this;
	}

	protected boolean hasActivity() {
		return getActivity() != null;
	}

}
