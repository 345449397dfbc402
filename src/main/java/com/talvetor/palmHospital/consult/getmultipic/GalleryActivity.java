package com.talvetor.palmHospital.consult.getmultipic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the chosen pictures, one page each, opened at the index in the "ID" extra. 删除
 * removes the picture shown, 相册 goes to the folder list, 完成 closes the album screens.
 */
public class GalleryActivity extends Activity {
	Intent intent;
	ViewPager pager;
	ViewPageAdapter pagerAdapter;
	List<View> pageViews = new ArrayList<View>();
	Button finishButton;
	int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery);
		PhotoActivities.activities.add(this);
		intent = getIntent();

		findViewById(R.id.gallery_back).setOnClickListener(new ImageFileClickListener(this));
		findViewById(R.id.gallery_del).setOnClickListener(new DoneClickListener(this));
		finishButton = (Button) findViewById(R.id.gallery_finish);
		finishButton.setOnClickListener(new FinishAllClickListener(this));
		finishButton.setText(PhotoActivities.getString("finish") + "(" + SelectedPhotos.items.size() + "/"
				+ PhotoLimits.maxCount + ")");

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		for (ImageItem item : SelectedPhotos.items) {
			PhotoView page = new PhotoView(this);
			page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			Bitmap bitmap = BitmapHolder.decode(item.getImagePath(), metrics.widthPixels, metrics.heightPixels);
			page.setImageBitmap(bitmap != null ? bitmap : item.getBitmap());
			pageViews.add(page);
		}

		pager = (ViewPager) findViewById(R.id.gallery_pager);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		pagerAdapter = new ViewPageAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		currentPosition = intent.getIntExtra("ID", 0);
		pager.setCurrentItem(currentPosition);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PhotoActivities.activities.remove(this);
	}

	/** One page per view of the list; every page is rebuilt when the list changes. */
	static class ViewPageAdapter extends PagerAdapter {
		private List<View> pageViews;

		ViewPageAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		void setPageViews(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pageViews.get(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
