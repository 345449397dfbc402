/*
 * Shows one report's images in a swipeable gallery, titled with the report name and optionally
 * labelled with the patient's name and card number. onCreate fills the labels, builds the gallery
 * adapter over imageUrls, then starts ReportDetailTask with a ReportDetailCallback bound to this
 * activity. The action bar's next-step button toggles the report's favourite state through
 * VerifyCodeTask and FavoriteToggleCallback. A long press on an image can open a bottom dialog for
 * saving it. Two intent factories set up the extras: one for the favourites list and one for a
 * patient's report list.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

@ContentView(R.layout.navigation_image_activity)
public class MyReportDetailActivity extends PushAwareActivity implements
		View.OnClickListener {

	@InjectView(R.id.viewer)
	GalleryViewPager viewer;

	@InjectView(R.id.empty)
	private TextView emptyView;

	@InjectView(R.id.name)
	private TextView nameText;

	@InjectView(R.id.see_doctor_card)
	private TextView seeDoctorCardText;

	/**
	 * reportEntity is required. name, seeDoctorCard and isCollect may be absent (the collected-report
	 * list passes neither name nor card), and isCollect then stays false.
	 */
	@InjectExtra("MyReportDetailActivity.reportEntity")
	private MyReportEntity reportEntity;

	@InjectExtra(value = "MyReportDetailActivity.name",optional = true)
	private String patientName;

	@InjectExtra(value = "seeDoctorCard", optional = true)
	private String seeDoctorCardNo;

	@InjectExtra(value = "MyReportDetailActivity.isCollect", optional = true)
	boolean isCollect = false;

	/**
	 * This is the list handed to ReportImagePagerAdapter in setupGallery, and it is still empty
	 * when the gallery is first built.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();

	/** 从收藏页面跳转过来的intent */
	public static Intent createCollectIntent(Context context,
			MyReportEntity reportEntity) {
		// Sets isCollect to true but passes no name or card number, so both labels render as empty
		// text.
		return new Intent(context, MyReportDetailActivity.class)
				.putExtra("MyReportDetailActivity.reportEntity", reportEntity).putExtra(
						"MyReportDetailActivity.isCollect", true);
	}

	/** 从就诊人页面跳转过来的intent */
	public static Intent createDetailIntent(Context context,
			MyReportEntity reportEntity, String name, String seeDoctorCardNo) {
		// Leaves out isCollect, so the injected field keeps its default of false.
		return new Intent(context, MyReportDetailActivity.class)
				.putExtra("MyReportDetailActivity.reportEntity", reportEntity).putExtra(
						"MyReportDetailActivity.name", name).putExtra(
						"seeDoctorCard", seeDoctorCardNo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are initialised and the gallery adapter is attached before loadReport starts the
		// fetch.
		initViews();
		setupGallery();
		loadReport();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		Drawable drawableBack = getResources().getDrawable(R.drawable.ic_back);
		ActionBarUtil.setupCustomBar(this, getSupportActionBar(), drawableBack, reportEntity.getReportName(),
				null, null);
		
		// A missing extra shows empty text rather than a label followed by "null"; the card line
		// below follows the same rule.
		nameText.setText(patientName == null ? "" : "姓名：" + patientName);
		seeDoctorCardText.setText(seeDoctorCardNo == null ? "" : "就诊卡号: " + seeDoctorCardNo);
	}

	
	/**
	 * 加载收藏按钮的图标
	 */
	@SuppressWarnings("deprecation")
	void updateCollectIcon(boolean isCollect) {
		// Rebuilds the whole custom bar with the same back icon and title as initViews, adding the
		// chosen favourite icon as the last argument.
		Drawable drawableBack = getResources().getDrawable(R.drawable.ic_back);
		Drawable drawableCollect = null;
		if (isCollect) {
			drawableCollect = getResources().getDrawable(
					R.drawable.report_collect);
		} else {
			drawableCollect = getResources().getDrawable(
					R.drawable.report_not_collect);
		}
		ActionBarUtil.setupCustomBar(this, getSupportActionBar(), drawableBack,
				reportEntity.getReportName(), null, drawableCollect);
	}

	private void loadReport() {
		// The report id and the current isCollect flag go to the task, and the callback is bound
		// to this activity.
		new ReportDetailTask(this, null, this.reportEntity.getReportId(),
				isCollect, new ReportDetailCallback(this)).execute();
	}
	
	final void finishWithResult() {
		// Sets result code 1234 without finishing. MyReportListActivity treats 1234 on request 11
		// like RESULT_OK and updates the row it opened.
		setResult(1234);
	}

	/**
	 * 初始化图片加载器
	 */
	final void setupGallery() {
		// Shows the pager and hides the empty view; showEmpty does the reverse.
		this.viewer.setVisibility(View.VISIBLE);
		this.emptyView.setVisibility(View.GONE);

		ReportImagePagerAdapter adapter = new ReportImagePagerAdapter(this,
				imageUrls);
		// Long presses on pager images go to ImageLongPressHandler, which is bound to this
		// activity.
		adapter.setOnImageLongClickListener(new ImageLongPressHandler(this));
		viewer.setAdapter(adapter);
	}

	/** 报告为空，即没有图片 */
	final void showEmpty() {
		this.viewer.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示保存图像对话框
	 * 
	 * @param view
	 *            待保存的图像view
	 */
	void showSaveDialog(final View view) {
		Dialog saveImgDlg = new Dialog(this, R.style.Dialog);
		// Taps outside do not close the dialog, so it closes only through the listeners below,
		// each of which is given the dialog.
		saveImgDlg.setCanceledOnTouchOutside(false);
		View menu = LayoutInflater.from(this).inflate(
				R.layout.dialog_save_img, null);
		menu.findViewById(R.id.tv_save).setOnClickListener(
				new SaveImageClickListener(this, view, saveImgDlg));
		menu.findViewById(R.id.tv_cancel).setOnClickListener(
				new DismissClickListener(this, saveImgDlg));
		saveImgDlg.setContentView(menu);
		Window dialogWindow = saveImgDlg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is stretched to the display width and pinned to the bottom of the window.
		lp.width = (getWindowManager().getDefaultDisplay().getWidth()); // 宽度
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
		saveImgDlg.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			// There is no break after this call, so control falls into default, which only breaks;
			// the behaviour is the same.
			collectReport();
		default:
			break;
		}
	}

	/** 收藏、取消收藏报告 */
	private void collectReport() {
		// Passes !isCollect, so the task requests the opposite of the current state: a favourited
		// report asks to be unfavourited. The isCollect field itself is not changed here.
		new VerifyCodeTask(this, this.reportEntity.getReportId(),
				this.reportEntity.getReportDate(), null, !isCollect,
				new FavoriteToggleCallback(this)).execute();
	}

}
