/*
 * Collapses every doctor row: it calls the fragment's toggleRule, then walks moreIcons in order,
 * setting each icon to the expand drawable and hiding the bottomLayouts entry at the same index,
 * so bottomLayouts needs at least as many entries as moreIcons.
 */
package com.talvetor.palmHospital.doctors;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetor.palm.wuhantongji.R;

import java.util.Iterator;

class CollapseAllClickListener implements View.OnClickListener {

    final DoctorScheduleFragment fragment;

    CollapseAllClickListener(DoctorScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleRule();
        int i = 0;
        for (Iterator localIterator = fragment.moreIcons.iterator(); localIterator.hasNext();) {
            ImageView imageView = (ImageView) localIterator.next();
            imageView.setImageResource(R.drawable.icon_rule_expend);
            fragment.bottomLayouts.get(i).setVisibility(View.GONE);
            i += 1;
        }
    }
}
