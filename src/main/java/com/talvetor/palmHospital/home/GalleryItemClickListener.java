/*
 * Opens the web page linked to a tapped banner. It folds the gallery's endless position back to an
 * article index and falls back to a stock title when the article has none.
 */
package com.talvetor.palmHospital.home;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.common.baseclass.WebActivity;
import com.talvetor.palm.wuhantongji.R;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment homeFragment;

    GalleryItemClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = null;
        String title = null;

        // With no articles the raw position is kept, so get throws and the exception is caught
        // below. That leaves url null, and nothing opens.
        position = homeFragment.bannerItems.size() > 0 ? position % homeFragment.bannerItems.size() : position;
        try {
            url = homeFragment.bannerItems.get(position).getUrl();
            title = homeFragment.bannerItems.get(position).getTitle();
            if (title == null || "".equals(title)) {
                title = homeFragment.getString(R.string.actionbar_hot_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (url != null && url.length() > 0) {
            homeFragment.startActivity(WebActivity.createIntent(homeFragment.getActivity(), url, title));
        }

    }
}
