package com.talvetor.palmHospital.consult.getmultipic;

import android.support.v4.view.bg;

/**
 * Only the single-argument a() does any work. It stores the page in currentPosition.
 */
class PageChangeListener implements bg{
			final GalleryActivity activity;
			PageChangeListener(GalleryActivity activity){
				this.activity = activity;
			}
			@Override
			public void b(int state) {
				
			}
			@Override
			public void a(int position, float offset, int offsetPixels) {
				
			}
			@Override
			public void a(int position) {
				// DoneClickListener removes at currentPosition, so this must follow the page being
				// shown.
				activity.currentPosition = position;
				
			}
		}
