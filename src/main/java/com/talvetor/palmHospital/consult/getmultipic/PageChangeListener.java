/*
 * Keeps GalleryActivity.currentPosition in step with the pager. DoneClickListener removes the
 * photo at that index, so the value must match the page on screen.
 */
package com.talvetor.palmHospital.consult.getmultipic;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected does any work. It stores the page in currentPosition.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener{
			final GalleryActivity activity;
			PageChangeListener(GalleryActivity activity){
				this.activity = activity;
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				
			}
			@Override
			public void onPageSelected(int position) {
				// ViewPager passes the index of the newly selected page, counting from 0.
				activity.currentPosition = position;
				
			}
		}
