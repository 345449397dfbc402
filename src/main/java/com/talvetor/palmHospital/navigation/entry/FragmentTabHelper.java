package com.talvetor.palmHospital.navigation.entry;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;

/**
 * Puts one fragment behind each tab of a TabHost. The fragment of the current tab is attached to
 * the container view, with the tab id as its tag; the others are detached. The TabHost's own
 * content is an empty view per tab.
 */
public class FragmentTabHelper implements TabHost.OnTabChangeListener {
	private final FragmentActivity activity;
	private final TabHost tabHost;
	private final int containerId;
	private final HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
	private TabInfo lastTab;
	private TabSwitchListener tabSwitchListener;

	static final class TabInfo {
		final String tag;
		final Class<? extends Fragment> clss;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<? extends Fragment> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	static class EmptyTabFactory implements TabHost.TabContentFactory {
		private final Context context;

		EmptyTabFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(context);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}

	public FragmentTabHelper(FragmentActivity activity, TabHost tabHost, int containerId) {
		this.activity = activity;
		this.tabHost = tabHost;
		this.containerId = containerId;
		tabHost.setOnTabChangedListener(this);
	}

	public void setTabSwitchListener(TabSwitchListener listener) {
		this.tabSwitchListener = listener;
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<? extends Fragment> clss, Bundle args) {
		tabSpec.setContent(new EmptyTabFactory(activity));
		String tag = tabSpec.getTag();
		TabInfo info = new TabInfo(tag, clss, args);

		// A fragment restored with the activity's state is kept, but hidden until its tab is
		// chosen.
		FragmentManager fm = activity.getSupportFragmentManager();
		info.fragment = fm.findFragmentByTag(tag);
		if (info.fragment != null && !info.fragment.isDetached()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.detach(info.fragment);
			ft.commit();
		}

		tabs.put(tag, info);
		// The first tab added becomes current here, which calls onTabChanged.
		tabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = tabs.get(tabId);
		if (lastTab != newTab) {
			FragmentManager fm = activity.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			if (lastTab != null && lastTab.fragment != null) {
				ft.detach(lastTab.fragment);
			}
			if (newTab != null) {
				if (newTab.fragment == null) {
					newTab.fragment = Fragment.instantiate(activity, newTab.clss.getName(), newTab.args);
					ft.add(containerId, newTab.fragment, newTab.tag);
				} else {
					ft.attach(newTab.fragment);
				}
			}
			lastTab = newTab;
			ft.commit();
			fm.executePendingTransactions();
		}
		if (tabSwitchListener != null) {
			tabSwitchListener.onTabChanged(tabId);
		}
	}
}
