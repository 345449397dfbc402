/*
 * Keeps the fragment's gallery position in step with the selection and shows the title and dots
 * for the matching article. It then restarts the three-second auto-scroll timer.
 */
package com.talvetor.palmHospital.home;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final HomeFragment homeFragment;

    GalleryItemSelectedListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the modulo, because BannerAutoScroll steps from this raw value.
        homeFragment.currentPosition = position;
        position = homeFragment.bannerItems.size() > 0 ? position % homeFragment.bannerItems.size() : position;
        homeFragment.showBannerAt(position);
        homeFragment.startAutoScroll();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        homeFragment.currentPosition = 0;
        homeFragment.galleryHintLayout.setVisibility(View.GONE);
    }
}
