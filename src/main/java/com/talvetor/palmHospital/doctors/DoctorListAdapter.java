/*
 * Binds each DoctorBriefEntity to a list row showing name, titles, feature, photo, hospital,
 * department and a slot badge. getView reuses rows through a DoctorItemHolder that bindViews fills
 * once per inflated row. The photo loads through the shared image loader with the expert display
 * options. The badge is chosen from the consult or reserve mode, as selected by the type given at
 * construction. The three constructors chain into the four-argument one, and only the
 * five-argument one can set showFlag to false.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.ImageProcessorCache;
import com.talvetor.common.util.ViewUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.DoctorBriefEntity;

import java.util.List;

public class DoctorListAdapter extends BaseListAdapter<DoctorBriefEntity> {
	/**
	 * Controls only the badge's visibility; the badge text and level are still set below when it
	 * is hidden.
	 */
	boolean showFlag = true;

	protected com.image.loader.DisplayCallback displayOptions;
	protected com.image.loader.ImageLoader imageLoader;

	private Department department;

	// 号源标记的取值方式：1 取 getConsultMode，2 取 getReserveMode
	private int type = -1;

	/**
	 * The image loader and display options are obtained once here and reused for every row.
	 */
	public DoctorListAdapter(Activity context, List<DoctorBriefEntity> list,
			final Department department, int type) {
		super(context, list);
		this.department = department;
		this.type = type;
		imageLoader = com.image.loader.ImageLoader.getInstance(context);
		displayOptions = ImageProcessorCache.getExpertProcessor(context);
	}

	public DoctorListAdapter(Activity context, List<DoctorBriefEntity> list,
			int type) {
		// Leaves the department null.
		this(context, list, null, type);
	}

	public DoctorListAdapter(Activity activity,
			List<DoctorBriefEntity> doctorList, Department department,
			boolean showFlag, int type) {
		this(activity, doctorList, department, type);
		this.showFlag = showFlag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorBriefEntity item = items.get(position);

		DoctorItemHolder holder;

		// A new row is inflated and its view lookups are cached in the tag. A recycled row reuses
		// that holder, so every value below must be written on each call to replace the old row's
		// data.
		if (convertView == null) {
			holder = new DoctorItemHolder(this);
			convertView = inflater
					.inflate(R.layout.doctors_guahao_doctor_item, null);
			this.bindViews(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (DoctorItemHolder) convertView.getTag();
		}

		holder.nameView.setText(item.getDoctorName());
		holder.academicTitleView.setText(item.getAcademicTitle());
		holder.techTitleView.setText(item.getTechnicalTitle());
		holder.introView.setText(item.getFeature());
		holder.academicTitleView.setText(item.getAcademicTitle());
		imageLoader.displayWithCallback(item.getPhotoUrl(), holder.avatarView,
				displayOptions);
		if (showFlag) {
			ViewUtils.setViewHidden(holder.flagView, false);
		} else {
			ViewUtils.setViewHidden(holder.flagView, true);
		}


		// Type 1 reads getConsultMode and type 2 getReserveMode. Mode 0 or 2 sets background level
		// 2 with "无号", and mode 1 sets level 1 with "有号". Any other type or mode leaves the badge
		// as the recycled row had it.
		switch (type) {
		case 1:
			switch (item.getConsultMode()) {
			case 0:
			case 2:
				holder.flagView.getBackground().setLevel(2);
				holder.flagView.setText("无号");
				break;

			case 1:
				holder.flagView.getBackground().setLevel(1);
				holder.flagView.setText("有号");
				break;

			default:
				break;
			}
			break;
		case 2:
			switch (item.getReserveMode()) {
			case 0:
			case 2:
				holder.flagView.getBackground().setLevel(2);
				holder.flagView.setText("无号");
				break;

			case 1:
				holder.flagView.getBackground().setLevel(1);
				holder.flagView.setText("有号");
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}

		holder.hospitalView.setText(item.getHospitalName());
		holder.deptView.setText(item.getDeptName());
		return convertView;
	}

	/**
	 * Runs once per inflated row; later calls for that row read the views from the holder instead
	 * of searching again.
	 */
	private void bindViews(View convertView, DoctorItemHolder holder) {
		holder.nameView = (TextView) convertView
				.findViewById(R.id.doct_list_item_name);
		holder.techTitleView = (TextView) convertView
				.findViewById(R.id.doct_list_item_tech_title);
		holder.academicTitleView = (TextView) convertView
				.findViewById(R.id.doct_list_item_academic_title);
		holder.introView = (TextView) convertView
				.findViewById(R.id.doct_list_item_intro);
		holder.avatarView = (ImageView) convertView
				.findViewById(R.id.doct_list_item_avatar);

		holder.flagView = (TextView) convertView.findViewById(R.id.flagSchedule);
		holder.hospitalView = (TextView) convertView
				.findViewById(R.id.doct_list_item_hospital);
		holder.deptView = (TextView) convertView
				.findViewById(R.id.doct_list_item_dept);
	}

}
