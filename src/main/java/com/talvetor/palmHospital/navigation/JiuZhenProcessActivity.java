/*
 * Shows one of five care-process images in a NewGallery, chosen with five segment buttons. The
 * built-in action bar is hidden, and the title and back button come from the injected layout.
 * initData pairs titles and imageNames by index, labels SegBtn0 to SegBtn4, loads image 0 and
 * highlights the first button. All five buttons share tabClickListener, and createSegmentAdapter
 * and selectSegment are package-visible so that listener can use them. The injected views exist
 * only after super.onCreate has processed @ContentView, so initActionBar and initData must run
 * after it.
 */
package com.talvetor.palmHospital.navigation;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.navigation.entry.Image;
import com.talvetor.palmHospital.navigation.entry.ScreenInfo;
import com.talvetor.palmHospital.view.FloorImageAdapter;
import com.talvetor.palmHospital.view.NewGallery;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 就诊流程图展示Activity，流程图以Gallery的形式展示，
 * 通过顶部的分段按钮切换
 * 
 */
@ContentView(R.layout.activity_jiuzhenprocess)
public class JiuZhenProcessActivity extends BaseActivity {
	@InjectView(R.id.actionbar_title) private TextView titleView;
	@InjectView(R.id.actionbar_home_btn) private ImageView backButton;
	/**
	 * Package-visible, unlike the other injected views, so code outside this class can swap its
	 * adapter.
	 */
	@InjectView(R.id.myGallery) NewGallery gallery;
	@InjectView(R.id.TopChoose) private LinearLayout topChoose;
	@InjectView(R.id.btnContainner) private LinearLayout segContainer;
	@InjectView(R.id.SegBtn0) private Button tabButton0;
	@InjectView(R.id.SegBtn1) private Button tabButton1;
	@InjectView(R.id.SegBtn2) private Button tabButton2;
	@InjectView(R.id.SegBtn3) private Button tabButton3;
	@InjectView(R.id.SegBtn4) private Button tabButton4;
	
	ArrayList<String> titles;
	ArrayList<String> imageNames;
	
	/**
	 * A single listener built at field initialisation serves all five segment buttons.
	 */
	View.OnClickListener tabClickListener = new SegmentClickListener(this);
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initData();
	}
	
	private void initActionBar(){
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		// The bar is hidden; the layout's own title view and back button take its place.
		actionBar.hide();
		titleView.setText(R.string.jiuzhen_process);
		
		Drawable actionBackIcon = getResources().getDrawable(R.drawable.ic_back);
		backButton.setImageDrawable(actionBackIcon);
		backButton.setOnClickListener(new CloseClickListener(this));
	}
	
	private void initData(){
		// titles and imageNames must keep the same length and order: index i of each belongs to
		// SegBtn i.
		titles = new ArrayList<String>();
		titles.add("急诊");
		titles.add("预约");
		titles.add("门诊");
		titles.add("取药");
		titles.add("住院");
		
		imageNames = new ArrayList<String>();
		imageNames.add("icon_jizhen_process.jpg");
		imageNames.add("icon_yuyue_process.png");
		imageNames.add("icon_menzhen_process.jpg");
		imageNames.add("icon_quyao_process.jpg");
		imageNames.add("icon_ruyuan_process.jpg");
		
		tabButton0.setText(titles.get(0));
		tabButton0.setOnClickListener(tabClickListener);
		tabButton1.setText(titles.get(1));
		tabButton1.setOnClickListener(tabClickListener);
		tabButton2.setText(titles.get(2));
		tabButton2.setOnClickListener(tabClickListener);
		tabButton3.setText(titles.get(3));
		tabButton3.setOnClickListener(tabClickListener);
		tabButton4.setText(titles.get(4));
		tabButton4.setOnClickListener(tabClickListener);	
		
		// Starts on the first image so it matches the first segment, which is highlighted next.
		gallery.setAdapter(createSegmentAdapter(imageNames.get(0)));
		//Select the first tab
		selectSegment(tabButton0);
	}
	
	/**
	 * Builds a one-image adapter sized to the full display. Its offset is title height + action
	 * bar height + height of the top segment strip. Example: density 2 gives a title height of 50,
	 * so with an action bar of 96 and a strip of 80 the offset is 226. During onCreate the strip
	 * is not laid out yet, so its height adds 0.
	 */
	FloorImageAdapter createSegmentAdapter(String name){
		
		ArrayList<Image> mFloor = new ArrayList<Image>();
		Image image = new Image();
		// Index is 0 because the list holds only this one image.
		image.setIndex(0);
		image.setName(name);
		mFloor.add(image);
		FloorImageAdapter adapter = new FloorImageAdapter(JiuZhenProcessActivity.this, mFloor);
		
		ScreenInfo screenInfo = new ScreenInfo();
		WindowManager wm = getWindowManager();
		screenInfo.setWidth(wm.getDefaultDisplay().getWidth());
		screenInfo.setHeight(wm.getDefaultDisplay().getHeight());
		int titleHeight = (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
		screenInfo.setTitleHeight(titleHeight);
		screenInfo.setActionBarHeight(getActionBarHeight());
		int imageWid =  screenInfo.getWidth();
		int imageHei =  screenInfo.getHeight();
		adapter.setImageSize(imageWid, imageHei);
		int leftMargin = screenInfo.getTitleHeight()+screenInfo.getActionBarHeight()+topChoose.getHeight();
		adapter.setOffset(leftMargin);

		return adapter;
	}
	
	/**
	 * Resets every child to white text and a position-based background: left for the first, right
	 * for the last, middle otherwise. It then gives the chosen button highlight text and a pressed
	 * background. Every child of segContainer must be a Button, or the cast throws. A view whose
	 * id is not one of the five keeps its normal background.
	 */
	void selectSegment(View view){
		int childCount = segContainer.getChildCount();
		for (int i=0; i<childCount; i++){
			//reset all text colors
			((Button)segContainer.getChildAt(i)).setTextColor(getResources().getColor(R.color.white));
			//set all background
			if (i==0){
				segContainer.getChildAt(i).setBackgroundResource(R.drawable.tab_left_normal);
			}else if (i==childCount-1){
				segContainer.getChildAt(i).setBackgroundResource(R.drawable.tab_right_normal);
			}else {
				segContainer.getChildAt(i).setBackgroundResource(R.drawable.tab_middle_normal);				
			}
		}
		//Highlight the selected one
		((Button)view).setTextColor(getResources().getColor(R.color.action_bar_bg));
		switch (view.getId()) {
			case R.id.SegBtn0:
				view.setBackgroundResource(R.drawable.tab_left_press);
				break;
			case R.id.SegBtn1:
			case R.id.SegBtn2:
			case R.id.SegBtn3:
				view.setBackgroundResource(R.drawable.tab_middle_press);
				break;
			case R.id.SegBtn4:
				view.setBackgroundResource(R.drawable.tab_right_press);
				break;
		}	
	}
	
	/**
	 * Uses the measured bar height if non-zero, otherwise the theme's actionBarSize; returns 0 if
	 * neither resolves.
	 */
	private int getActionBarHeight() {
		int actionBarHeight = getSupportActionBar().getHeight();
		if (actionBarHeight != 0)
			return actionBarHeight;

		final TypedValue tv = new TypedValue();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv,
					true))
				actionBarHeight = TypedValue.complexToDimensionPixelSize(
						tv.data, getResources().getDisplayMetrics());
		} else {
			if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
				actionBarHeight = TypedValue.complexToDimensionPixelSize(
						tv.data, getResources().getDisplayMetrics());
		}

		return actionBarHeight;
	}	

}
