// Stand-in for TouchGallery's GalleryViewPager (ru.truba.touchgallery.GalleryWidget): a support ViewPager
// for full-screen image pages. The library hands gestures to a zoomed page first; here the pages get
// touches the way any ViewPager passes them on.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
