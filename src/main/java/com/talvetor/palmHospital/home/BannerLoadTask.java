/*
 * Loads banner articles through owner.serverApi off the UI thread and shows them in the owning
 * HomeFragment's gallery. onSuccess casts the result and hands it to showBanners. That method
 * replaces the fragment's items, refreshes its adapter, repositions the gallery and starts
 * auto-scroll. A null or empty result returns before any of that.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.server.entity.Article;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

class BannerLoadTask extends LoadingAsyncTask {
	final HomeFragment owner;

	protected BannerLoadTask(HomeFragment owner, Activity activity,
			boolean modal) {
		super(activity, modal);
		this.owner = owner;
	}

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return loadBanners();
	}

	public List<Article> loadBanners() throws OperationFailedException,
			JSONException {
		return owner.serverApi.listBanners(0, 10);
	}

	@Override
	protected void onSuccess(Object object) throws NameNotFoundException {
		List<Article> banners = (List<Article>) object;
		showBanners(banners);
	}

	protected void showBanners(List<Article> banners)
			throws NameNotFoundException {
		super.onSuccess(banners);
		if (banners == null || banners.size() <= 0) {
			return;
		}
		owner.bannerItems.clear();
		owner.bannerItems.addAll(banners);
		owner.bannerAdapter.notifyDataSetChanged();
		// Computed from the current selection before the jump below, so showBannerAt gets an index
		// from 0 to size - 1.
		int expected = owner.gallery.getSelectedItemPosition()
				% owner.bannerItems.size();
		int count = owner.bannerItems.size();
		if (count > 2) {
			// With more than two banners this jumps to a multiple of count near Integer.MAX_VALUE
			// / 2, so position % count is 0; for 3 banners that is 3 * (2147483647 / 6) =
			// 1073741823. Dividing first keeps the product from overflowing.
			owner.gallery.setSelection(count * (Integer.MAX_VALUE/ (count * 2)), true);
		}
		owner.showBannerAt(expected);
		owner.startAutoScroll();
	}
}
