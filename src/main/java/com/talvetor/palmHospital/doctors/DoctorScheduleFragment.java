/*
 * Shows a doctor's shift tables as one titled section per entry, plus a collapsible panel of
 * registration rules, and opens the order screen for a tapped shift. onViewCreated saves the
 * current auth token and maps scheduleMode to displayMode. It then builds the sections from the
 * comma lists in the entity's specialty and title, fills the rule text, and starts a
 * ShiftTableTask that reports to scheduleCallback. Listener and callback objects are each built
 * with this fragment. navigateToOrder may switch the application's auth token, and onDestroy puts
 * back the saved one.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.guahao.OrderForGuahaoActivity;
import com.talvetor.palmHospital.tasks.ShiftTableTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ConsultOption;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.ShiftTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import roboguice.inject.InjectView;

public class DoctorScheduleFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment {
	@InjectView(R.id.tabContainer)
	LinearLayout tabContainer;
	@Inject
	private Application application;
	@InjectView(R.id.itemRule)
	ImageView ruleIcon;
	@InjectView(R.id.rule_layout)
	LinearLayout ruleLayout;
	@InjectView(R.id.rule_update_time)
	TextView ruleUpdateTime;
	@InjectView(R.id.item_rule_layout)
	LinearLayout itemRuleLayout;
	@InjectView(R.id.rule_content_tv)
	TextView ruleContentView;

	/**
	 * Filled by splitting getSpecialty and getTitle on commas. Both lists are read at the same
	 * index, so entry i of deptNames labels the section whose date is dates.get(i).
	 */
	List<String> dates, deptNames;
	ConsultOption hospitalRule;
	@Inject
	ServerApi mStub;
	DoctorDetailEntity detailEntity;
	int scheduleMode;
	private int displayMode;
	private String cachedAppKey;
	String selectedDate;
	String deptTitle;

	/**
	 * Each section appends one entry to all four lists in build order, so one index addresses a
	 * section's list view, info text, bottom layout and more-icon.
	 */
	ArrayList<ListView> listViews;
	ArrayList<TextView> infoViews;
	ArrayList<LinearLayout> bottomLayouts;
	ArrayList<ImageView> moreIcons;

	List<ShiftTable> tables = new ArrayList<ShiftTable>();
	/**
	 * selectedIndex is the section whose date matched selectedDate; it is 0 in display mode 2 and
	 * when nothing matches.
	 */
	int selectedIndex = 0, pendingIndex = 0;
	/**
	 * Starts true because toggleRule runs once in onViewCreated, so the rule panel begins
	 * collapsed.
	 */
	boolean ruleExpanded = true;
	protected ResultCallback<List<ShiftTable>> scheduleCallback = new ShiftRefreshCallback(this);

	protected ResultCallback<List<ShiftTable>> scheduleCallbackAlt = new ShiftAppendCallback(this);

	/**
	 * The values are kept in plain fields through setters and are not saved in the instance state.
	 */
	public static DoctorScheduleFragment newInstance(String titleText, String dateText, int scheduleMode, DoctorDetailEntity entity) {
		DoctorScheduleFragment instance = new DoctorScheduleFragment();
		instance.setSelectedDate(dateText);
		instance.setDeptTitle(titleText);
		instance.setScheduleMode(scheduleMode);
		instance.setDetailEntity(entity);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.doctors_palm_doct_home_b, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The token is saved before navigateToOrder can change it, and onDestroy restores it.
		cachedAppKey = ((PalmHospitalApplication) application).getAuthToken();
		// Must run before buildScheduleViews, which branches on displayMode.
		resolveScheduleMode();

		if (detailEntity == null) {
			ruleUpdateTime.setText("暂无预约规则");
			ruleIcon.setVisibility(View.GONE);
		} else {
			buildScheduleViews();
			refreshRuleText();

			// Emptied before the new fetch so rows from an earlier load don't remain in the shared
			// list.
			tables.clear();
			// 模式 0、1 原样查询，其余模式按 3 查询
			if (scheduleMode == 0 || scheduleMode == 1) {
				// The doctor needs at least one id. An empty doctorIds array throws here.
				new ShiftTableTask(getActivity(), selectedDate, detailEntity.getDoctorIds()[0], scheduleMode, scheduleCallback).execute();
			} else {
				new ShiftTableTask(getActivity(), selectedDate, detailEntity.getDoctorIds()[0], 3, scheduleCallback).execute();
			}
			itemRuleLayout.setOnClickListener(new CollapseAllClickListener(this));
			// Flips ruleExpanded from its initial true to false, hiding the rule panel and showing
			// the expand icon.
			toggleRule();

		}
	}
	/**
	 * String.split drops trailing empty entries, so "a,b," gives [a, b]. Arrays.asList returns a
	 * fixed-size list, so later add or remove calls on it throw.
	 */
	public List<String> splitToList(String source){
		return Arrays.asList(source.split(","));
	}
	
	/**
	 * scheduleMode 0 maps to display mode 1, and 1 maps to 2. Every other value also maps to 1,
	 * matching the query mode 3 used for those values in onViewCreated.
	 */
	protected void resolveScheduleMode() {
		if (this.scheduleMode == 0) {
			this.displayMode = 1;
		} else if (this.scheduleMode == 1) {
			this.displayMode = 2;
		} else {
			this.displayMode = 1;
		}
	}

	public void buildScheduleViews() {
		if(detailEntity==null){
			infoViews.get(selectedIndex).setVisibility(View.VISIBLE);
			infoViews.get(selectedIndex).setText("无排班信息");
		}else{
		
		dates = splitToList(detailEntity.getSpecialty());
		deptNames = splitToList(detailEntity.getTitle());
		listViews = new ArrayList<ListView>();
		infoViews = new ArrayList<TextView>();
		bottomLayouts = new ArrayList<LinearLayout>();
		moreIcons = new ArrayList<ImageView>();
		View v;
		LinearLayout whole, bottom;
		TextView deptName, info;
		ImageView more;
		ListView listView;
		// 模式 2 只显示与所选日期匹配的一项，其余模式显示全部
		if (displayMode == 2) {
			// Each date equal to selectedDate adds one section tagged 0, labelled from deptNames
			// at the same index. For example, with dates [d1, d2] and selectedDate d2, a single
			// section labelled deptNames[1] is built.
			for (int i = 0; i < dates.size(); i++) {
				if (selectedDate.equals(dates.get(i))) {
					selectedIndex = 0;
					String date = deptNames.get(i);
					v = getActivity().getLayoutInflater().inflate(R.layout.shifttabletitle, null);
					whole = (LinearLayout) v.findViewById(R.id.title);
					bottom = (LinearLayout) v.findViewById(R.id.bottom);
					bottomLayouts.add(bottom);
					// The margin follows the source index, so in mode 2 the only section still
					// gets the 20 top margin when its match is not at index 0.
					if (i != 0) {
						LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
						para.topMargin = 20;
						v.setLayoutParams(para);
					}
					v.setTag(0);
					whole.setTag(0);
					deptName = (TextView) v.findViewById(R.id.deptName);
					info = (TextView) v.findViewById(R.id.doct_schedule_information);
					infoViews.add(info);
					more = (ImageView) v.findViewById(R.id.shift_more);
					more.setTag(0);
					more.setImageResource(R.drawable.icon_rule_close);
					moreIcons.add(more);
					listView = (ListView) v.findViewById(R.id.listSchedule);
					whole.setOnClickListener(new ShiftHeaderClickListener(this));
					more.setOnClickListener(new ShiftExpandClickListener(this));
					listViews.add(listView);
					listView.setOnItemClickListener(new ShiftItemClickListener(this));

					deptName.setText(date);
					tabContainer.addView(v);
				}
			}

		} else {
			// The loop runs over deptNames but reads dates.get(i), so dates needs at least as many
			// entries as deptNames.
			for (int i = 0; i < deptNames.size(); i++) {
				String date = deptNames.get(i);
				v = getActivity().getLayoutInflater().inflate(R.layout.shifttabletitle, null);
				whole = (LinearLayout) v.findViewById(R.id.title);
				bottom = (LinearLayout) v.findViewById(R.id.bottom);
				bottomLayouts.add(bottom);
				if (i != 0) {
					LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					para.topMargin = 20;
					v.setLayoutParams(para);
				}
				v.setTag(i);
				whole.setTag(i);
				deptName = (TextView) v.findViewById(R.id.deptName);
				info = (TextView) v.findViewById(R.id.doct_schedule_information);
				infoViews.add(info);
				more = (ImageView) v.findViewById(R.id.shift_more);
				more.setTag(i);
				// When several dates match, selectedIndex ends on the last one. Each matching
				// section gets the close icon, and the rest keep the layout's own icon.
				if (dates.get(i).equals(selectedDate)) {
					selectedIndex = i;
					more.setImageResource(R.drawable.icon_rule_close);
				}
				moreIcons.add(more);
				listView = (ListView) v.findViewById(R.id.listSchedule);
				whole.setOnClickListener(new ShiftSectionClickListener(this));
				more.setOnClickListener(new ShiftSectionToggleListener(this));
				listViews.add(listView);
				listView.setOnItemClickListener(new ShiftTableClickListener(this));

				deptName.setText(date);
				tabContainer.addView(v);
			}
		}
		}
	}

	public void refreshRuleText() {
		// The host activity must be a DoctHomeActivity, or this cast throws.
		hospitalRule = ((DoctHomeActivity) this.getActivity()).getDeptInfo();

		String timeText = "";

		PalmHospitalApplication app = (PalmHospitalApplication) this.application;

		timeText = app.getHospitalDetail().getHospitalName();
		if (timeText != null && "".equals(timeText)) {

		}
		ruleUpdateTime.setText("\t点击右侧按钮展开/收起");

		ruleContentView.setText(Html.fromHtml(buildRuleText(((DoctHomeActivity) this.getActivity()).getDeptInfo())));
		ruleContentView.setOnClickListener(new RuleInfoClickListener(this));
	}

	/**
	 * Flips the flag first, then shows the icon and panel visibility for the new state.
	 */
	final void toggleRule() {
		ruleExpanded = !ruleExpanded;
		if (ruleExpanded) {
			ruleIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_rule_close));
			ruleLayout.setVisibility(View.VISIBLE);
		} else {
			ruleIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_rule_expend));
			ruleLayout.setVisibility(View.GONE);
		}
	}

	protected void navigateToOrder(ShiftTable table) {
		// resolveScheduleMode sets displayMode only to 1 or 2, so the toast branch is reached only
		// if displayMode is changed some other way.
		if (displayMode == 2 || displayMode == 1 || displayMode == 0) {
			Date createdTime = new Date();
			// The shift's hospital name picks the auth token that the order screen runs with. Other
			// names keep the current token. The name must not be null.
			if (table.getHospitalName().equals("汉口")) {
				((PalmHospitalApplication) application).setAuthToken("WUHAN_TONGJI_HKYQ");
			} else if (table.getHospitalName().equals("光谷")) {
				((PalmHospitalApplication) application).setAuthToken("WUHAN_TONGJI_GGYQ");
			} else if (table.getHospitalName().equals("中法新城")) {
				((PalmHospitalApplication) application).setAuthToken("WUHAN_TONGJI_CDYQ");
			}
			// The order screen receives the shift, the doctor entity, displayMode and the selected
			// section index.
			Intent intent = OrderForGuahaoActivity.createIntent(getActivity(), table, detailEntity, displayMode, selectedIndex);
			startActivity(intent);
		} else {
			ToastUtils.showToast(getActivity(), "跳转的type不明确");
		}
	}

	/**
	 * FULL and INAVAILABLE get their own strings; every other status, null included, gets
	 * schedule_is_invaliable.
	 */
	String statusText(ShiftTable.Status status) {
		if (status == ShiftTable.Status.FULL)
			return getString(R.string.schedule_is_full);
		if (status == ShiftTable.Status.INAVAILABLE)
			return getString(R.string.schedule_is_inavailable);
		return getString(R.string.schedule_is_invaliable);
	}

	protected BaseListAdapter<ShiftTable> createScheduleAdapter() {
		// The adapter is given the fragment's tables list itself and keeps that reference.
		return new ShiftTableAdapter(getActivity(), tables, displayMode);
	}

	/**
	 * Builds HTML with up to three parts in the order hospital, department and doctor. Each part
	 * is a teal title followed by its rule with newlines turned into <br>. For example, a hospital
	 * rule "A\nB" alone gives the hospital_rule title, <br>, then "A<br>B".
	 */
	private String buildRuleText(ConsultOption option) {
		final String sep = "<br>";
		String content = "";
		if (option != null) {
			if (option.getHospitalRule() != null && option.getHospitalRule().length() > 0) {
				String hospitalRuleTitle = "<font color='#00B2A5'>" + getString(R.string.hospital_rule) + "</font><br>";
				content += hospitalRuleTitle + option.getHospitalRule().replace("\n", sep);
			}
			if (option.getHospDeptRule() != null && option.getHospDeptRule().length() > 0) {
				String departmentRule = "<font color='#00B2A5'>" + getString(R.string.department_rule) + "</font><br>";
				content += departmentRule + option.getHospDeptRule().replace("\n", sep);
			}
			if (option.getDoctorRule() != null && option.getDoctorRule().length() > 0) {
				String doctorRule = "<font color='#00B2A5'>" + getString(R.string.doctor_rule) + "</font><br>";
				content += doctorRule + option.getDoctorRule().replace("\n", sep);
			}
		}
		// A null option or three empty rules leaves content empty, so the default register rule is
		// used.
		if (content.trim().length() == 0) {
			content = getString(R.string.register_rule_default);
		}
		return content;
	}

	public void setScheduleMode(int scheduleMode) {
		this.scheduleMode = scheduleMode;
	}

	public void setDeptTitle(String titleText) {
		this.deptTitle = titleText;
	}

	public void setSelectedDate(String dateText) {
		this.selectedDate = dateText;
	}

	public void setDetailEntity(DoctorDetailEntity entity) {
		this.detailEntity = entity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((PalmHospitalApplication) application).setAuthToken(cachedAppKey);
	}

	/**
	 * Unlike toggleRule, this always collapses the rule panel. The selected section gets the close
	 * icon only while its bottom layout is GONE, and every other section gets the expand icon. For
	 * example, with selectedIndex 1 and that bottom hidden, icon 1 shows close and icons 0 and 2
	 * show expand. bottomLayouts must already be built.
	 */
	final void collapseRule() {
		ruleIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_rule_expend));
		ruleLayout.setVisibility(View.GONE);
		ruleExpanded = false;

		int num = 0;
		for (LinearLayout layout : bottomLayouts) {
			if (layout.getVisibility() == View.GONE && selectedIndex == num) {
				moreIcons.get(num).setImageResource(R.drawable.icon_rule_close);
			} else {
				moreIcons.get(num).setImageResource(R.drawable.icon_rule_expend);
			}
			num++;
		}
	}
}
