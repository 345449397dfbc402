/*
 * Shows a doctor's introduction, specialty, hospital name and title in four text views, all filled
 * from one DoctorDetailEntity. newInstance sets that entity, and onSaveInstanceState carries it
 * across recreation. onCreateView restores it from the saved bundle before onViewCreated reads it.
 * An absent entity, or any empty or null field other than the hospital name, shows the
 * no_description string instead.
 */
package com.talvetor.palmHospital.doctors;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.DoctorDetailEntity;

import roboguice.inject.InjectView;

public class DoctorIntroFragment2 extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment {
	@InjectView(R.id.doct_intro_intro_content)
	TextView introView;
	@InjectView(R.id.doct_intro_good_at)
	TextView goodAtView;
	@InjectView(R.id.hospName)
	TextView hospitalNameView;
	@InjectView(R.id.deptName)
	TextView deptNameView;
	DoctorDetailEntity detailEntity;
	/**
	 * The same key is used to write the entity in onSaveInstanceState and to read it back in
	 * onCreateView.
	 */
	private final String entityKey = "DoctorDetailEntity";
	public DoctorIntroFragment2() {
	}

	public void setDetailEntity(DoctorDetailEntity detail) {
		this.detailEntity = detail;
	}

	/**
	 * The entity goes in through the setter, not an arguments bundle, so after recreation it comes
	 * back only through the saved-state bundle.
	 */
	public static DoctorIntroFragment2 newInstance(DoctorDetailEntity detailEntity) {
		DoctorIntroFragment2 instance = new DoctorIntroFragment2();
		instance.setDetailEntity(detailEntity);
		return instance;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(entityKey, detailEntity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The bundle is non-null only when the fragment is being recreated, and its entity then
		// replaces the field before onViewCreated reads it.
		if (savedInstanceState != null) {
			detailEntity = (DoctorDetailEntity) savedInstanceState.getSerializable(entityKey);
		}

		// With a null parent, the inflated root is not given layout params from the container.
		return inflater.inflate(R.layout.doctors_palm_doct_home_a, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (detailEntity != null) {
			if (detailEntity.getIntroduction() != null && detailEntity.getIntroduction().length() > 0) {
				// The introduction is wrapped in a div and parsed by Html.fromHtml, so markup
				// inside it is rendered rather than shown as text.
				String html = "<div style='word-break：break-all'>" + detailEntity.getIntroduction() + "</div>";
				introView.setText(Html.fromHtml(html));
			} else {
				introView.setText(getString(R.string.no_description));
			}
			if (detailEntity.getGoodAt() != null && detailEntity.getGoodAt().length() > 0) {
				goodAtView.setText(Html.fromHtml(detailEntity.getGoodAt()));
			} else {
				goodAtView.setText(getString(R.string.no_description));
			}

			// The hospital name is shown as given, with no empty fallback.
			hospitalNameView.setText(detailEntity.getHospitalName());
			if (detailEntity.getTitle() != null && detailEntity.getTitle().length() > 0) {
				// Commas in the title become slashes before HTML parsing, so "Surgery,Chief" is
				// shown as "Surgery/Chief".
				String s = detailEntity.getTitle().replace(",", "/");
				deptNameView.setText(Html.fromHtml(s));
			}  else {
				deptNameView.setText(getString(R.string.no_description));
			}
		} else {
			// Without an entity, all four views, the hospital name included, show the placeholder.
			introView.setText(getString(R.string.no_description));
			goodAtView.setText(getString(R.string.no_description));
			hospitalNameView.setText(getString(R.string.no_description));
			deptNameView.setText(getString(R.string.no_description));
		}
	}
}
