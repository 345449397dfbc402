/*
 * Shows a doctor's header (photo, name, titles) above two tabs whose content is swapped into
 * detailContainer: an intro fragment on tab1 and a schedule fragment on tab2. After the view is
 * created it binds the views and starts DoctorDetailTask, whose DoctorDetailCallback stores the
 * result, calls populateViews and picks the first tab. Four int fields hold the layout ids of the
 * current and previous tab and their bars; each tab change copies current into previous before
 * setting the new ids, and updateTabColors repaints from them. doctorId, scheduleDate and
 * appointmentType must be set, as newInstance does, before onViewCreated reads doctorId.
 */
package com.talvetor.palmHospital.doctors;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ImageProcessorCache;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.tasks.DoctorDetailTask;
import com.talvetor.server.entity.ConsultRecord;
import com.talvetor.server.entity.DoctorDetailEntity;

import roboguice.inject.InjectView;

public class DoctorIntroFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    @InjectView(R.id.tab1)
    TextView introTab;
    @InjectView(R.id.tab2)
    TextView appointmentTab;
    @InjectView(R.id.detailContainer)
    LinearLayout detailContainer;
    @InjectView(R.id.doct_intro_header)
    ImageView  headerImage;
    @InjectView(R.id.doct_intro_name)
    TextView nameView;
    @InjectView(R.id.doct_intro_tech_title)
    TextView techTitleView;
    @InjectView(R.id.doct_intro_academic_title)
    TextView academicTitleView;
    @InjectView(R.id.doct_intro_hosp_name)
    TextView hospNameView;
    @InjectView(R.id.doct_intro_dept_name)
    TextView deptNameView;
    @InjectView(R.id.doctorBack)
    ImageView backButton;
    protected com.image.loader.ImageLoader imageLoader;
    /**
     * Stays null until DoctorDetailCallback.onSuccess stores the fetched detail; after a failed
     * fetch it is passed to DoctorIntroFragment2 as null.
     */
    protected DoctorDetailEntity doctorDetail;
    String doctorId;
    String scheduleDate;
    /**
     * Read by populateViews for tab2's label and by DoctorDetailCallback to pick the first tab,
     * and passed unchanged to DoctorScheduleFragment.
     */
    int appointmentType;
    private com.image.loader.DisplayCallback imageOptions;
    /**
     * Layout ids of the highlighted tab and bar, and of the ones highlighted before. They start at
     * 0, and updateTabColors looks each one up in the view, so populateViews must have set them
     * before it runs.
     */
    int selectedTabId = 0;
    int selectedTabBarId = 0;
    int previousTabId = 0;
    int previousTabBarId = 0;
    ResultCallback<ConsultRecord> emptyCallback = new IgnoringDoctorCallback(this);

    public static DoctorIntroFragment newInstance(String doctorId, String scheduleDate, int appointmentType) {
        DoctorIntroFragment fragment = new DoctorIntroFragment();
        fragment.setDoctorId(doctorId);
        fragment.setScheduleDate(scheduleDate);
        fragment.setAppointmentType(appointmentType);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        imageLoader = com.image.loader.ImageLoader.getInstance(getActivity());
        imageOptions= ImageProcessorCache.getExpertProcessor(getActivity());
        bindViews(view);
        // Started after bindViews so the callback finds the views it fills; the result arrives in
        // doctorDetailCallback.
        new DoctorDetailTask(getActivity(), doctorId, doctorDetailCallback).execute();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * A field initializer runs when the fragment is constructed, so this callback exists before
     * onViewCreated starts the task.
     */
    ResultCallback<DoctorDetailEntity> doctorDetailCallback = new DoctorDetailCallback(
            this);

	/**
	 * Assigns each view field from the inflated view by id; backButton and both tab views must be
	 * set here before populateViews attaches listeners to them.
	 */
	private void bindViews(View view) {
        introTab = (TextView) view.findViewById(R.id.tab1);
        appointmentTab = (TextView) view.findViewById(R.id.tab2);
        detailContainer = (LinearLayout) view.findViewById(R.id.detailContainer);
        nameView=(TextView)view.findViewById(R.id.doct_intro_name);
        techTitleView=(TextView)view.findViewById(R.id.doct_intro_tech_title);
        academicTitleView=(TextView)view.findViewById(R.id.doct_intro_academic_title);
        hospNameView=(TextView)view.findViewById(R.id.doct_intro_hosp_name);
        deptNameView=(TextView)view.findViewById(R.id.doct_intro_dept_name);
        headerImage=(ImageView)view.findViewById(R.id.doct_intro_header);
        backButton=(ImageView)view.findViewById(R.id.doctorBack);
		
	}

    /**
     * Fills the header from doctorDetail, keeping "未知医生" and an empty title when it is null or a
     * field is null or empty, wires the back button and both tabs, then sets current and previous
     * ids all to tab1 so tab1 is highlighted. A caller that wants tab2 changes the ids afterwards,
     * as DoctorDetailCallback does.
     */
    final void populateViews() {
        backButton.setOnClickListener(new BackClickListener(this));

		introTab.setText("医生简介");
		// Only type 1 gives "当日挂号"; type 0 and every other value give "预约挂号".
		if (appointmentType==0){
			appointmentTab.setText("预约挂号");
		}else if (appointmentType==1){
			appointmentTab.setText("当日挂号");
		}else{
			appointmentTab.setText("预约挂号");
		}
        introTab.setOnClickListener(this);
        appointmentTab.setOnClickListener(this);
        String name="未知医生";
        String techTitle="";
        	if (doctorDetail!=null){
            if (doctorDetail.getExpertName()!=null &&!"".equals(doctorDetail.getExpertName()))
                name=doctorDetail.getExpertName();
            // The title is the technical title, then " | " and the academic title, e.g. "主任医师"
            // and "教授" give "主任医师 | 教授". With no technical title it starts with " | ".
            if (doctorDetail.getTechnicalTitle() !=null &&!"".equals(doctorDetail.getTechnicalTitle()))
            techTitle=doctorDetail.getTechnicalTitle();
            if (doctorDetail.getAcademicTitle()!=null &&!"".equals(doctorDetail.getAcademicTitle()))
            	techTitle+=" | "+doctorDetail.getAcademicTitle();
            String image=doctorDetail.getPhoto();
            // Only a non-empty photo string is handed to the image loader; otherwise headerImage
            // keeps what the layout gives it.
            if (image!=null &&!"".equals(image))
            	imageLoader.displayWithCallback(image, headerImage, imageOptions);
        }
        nameView.setText(name);
        techTitleView.setText(techTitle);
        selectedTabId = R.id.tab1;
        selectedTabBarId = R.id.tab1_instruation;
        previousTabId = R.id.tab1;
        previousTabBarId = R.id.tab1_instruation;
        updateTabColors();
    }

    /**
     * Grays the previous tab's text and clears its bar, then colors the selected tab and bar. When
     * both ids are the same, as after populateViews or a repeated tab1 click, the selected colors
     * are written last and win.
     */
    final void updateTabColors() {
        TextView beforeTab = (TextView) getView().findViewById(previousTabId);
        TextView beforeTabBar = (TextView) getView().findViewById(previousTabBarId);
        TextView tab = (TextView) getView().findViewById(selectedTabId);
        TextView tabBar = (TextView) getView().findViewById(selectedTabBarId);

        beforeTab.setTextColor(getResources().getColor(R.color.gray_1_color));
        beforeTabBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        tab.setTextColor(getResources().getColor(R.color.action_bar_bg));
        tabBar.setBackgroundColor(getResources().getColor(R.color.action_bar_bg));
    }

    @Override
	public void onClick(View view) {
        // A transaction is begun on every click but committed only when a content fragment is
        // swapped in.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
		switch (view.getId()) {
        case R.id.tab1:
        	// Tab1 rebuilds the intro content on every click, even when it is already shown.
        	transaction.replace(R.id.detailContainer, DoctorIntroFragment2.newInstance(doctorDetail)).commit();
            previousTabId = selectedTabId;
            previousTabBarId = selectedTabBarId;
            selectedTabId = view.getId();
            selectedTabBarId = R.id.tab1_instruation;
			break;
		case R.id.tab2:
			// Tapping tab2 while it is selected keeps the current schedule fragment and leaves the
			// tab ids as they are.
			if (selectedTabId!=R.id.tab2){
			        	transaction.replace(
		                        R.id.detailContainer,
		                        DoctorScheduleFragment.newInstance(doctorId,
		                                scheduleDate, appointmentType,doctorDetail)).commit();
			            previousTabId = selectedTabId;
			            previousTabBarId = selectedTabBarId;
			            selectedTabId = view.getId();
			            selectedTabBarId = R.id.tab2_instruation;
			}
			break;
		default:
			break;
			}
		// Repaints on every click from whatever the current and previous ids hold, including
		// clicks matched by neither case.
		updateTabColors();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }
    
    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setAppointmentType(int appointmentType) {
        this.appointmentType = appointmentType;
    }

}
