/*
 * Supplies the image views for the home banner gallery. It reports an effectively endless count so
 * scrolling can wrap around, and it maps each gallery position back onto the list of banner
 * articles with a modulo. The chosen article's picture then goes to the image loader.
 */
package com.talvetor.palmHospital.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.Article;

import java.util.List;

class BannerAdapter extends BaseAdapter {

    final HomeFragment homeFragment;

    /**
     * Kept by reference as passed in; HomeFragment hands over its own bannerItems list.
     */
    private List<Article> bannerItems;

    public BannerAdapter(HomeFragment homeFragment, List bannerItems) {
        this.homeFragment = homeFragment;
        this.bannerItems = bannerItems;
    }

    // effectively endless so the banner can scroll around in a loop
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = null;
        // A recycled view was built by this method, so the cast holds. A new view gets a default
        // picture that shows until the loader replaces it.
        if (convertView != null) {
            view = (ImageView) convertView;
        } else {
            view = new ImageView(homeFragment.getActivity());
            view.setBackgroundResource(R.color.home_pull_bg);
            view.setImageResource(R.drawable.banner_default_bg);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new Gallery.LayoutParams(-1, -1));
        }

        // Guards the modulo against division by zero while no articles exist. For example,
        // position 7 with 3 articles shows article 1.
        if (bannerItems.size() != 0) {
            int pos = position % this.bannerItems.size();
            Article article = bannerItems.get(pos);
            com.image.loader.ImageLoader.getInstance(homeFragment.getActivity()).displayScaled(article.getPicture(), view);
        }
        return view;
    }
}
