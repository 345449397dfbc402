/*
 * List adapter for doctor rows built from DoctorConsult records. Rows are recycled with a
 * DoctorItemHolder stored as the view tag, and each call rebinds the photo, names, titles, feature
 * and department. A record whose expert id equals its department id is drawn differently. Its name
 * moves into the intro line in large black text, the name and academic title are cleared, and the
 * intro status is hidden.
 */
package com.talvetor.palmHospital.consult;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.DisplayCallback;
import com.image.loader.ImageLoader;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.ImageProcessorCache;
import com.talvetor.common.util.StringUtils;
import com.talvetor.common.util.ViewUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.DoctorConsult;

import java.util.List;

public class DoctorListAdapter extends BaseListAdapter<DoctorConsult> {
    protected ImageLoader imageLoader;
    /**
     * Passed to displayWithCallback for every photo load; it comes from
     * ImageProcessorCache.getExpertProcessor.
     */
    protected DisplayCallback imageOptions;

    public DoctorListAdapter(Activity activity, List<DoctorConsult> items) {
        super(activity, items);
        imageLoader = ImageLoader.getInstance(activity);
        imageOptions = ImageProcessorCache.getExpertProcessor(activity);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DoctorConsult expert = items.get(position);
        DoctorItemHolder holder = null;
        // A recycled row keeps its holder and its last state, so everything below must set each
        // view for every row rather than rely on the inflated layout.
        if (view == null) {
            holder = new DoctorItemHolder(this);
            view = inflater.inflate(R.layout.doctors_guahao_doctor_item, null);
            bindViews(view, holder);
            view.setTag(holder);
        } else {
            holder = (DoctorItemHolder) view.getTag();
        }

        if (StringUtils.isEmpty(expert.getExpertPhoto())) {
            holder.avatarView.setImageResource(R.drawable.expert_small);
        } else {
            imageLoader.displayWithCallback(expert.getExpertPhoto(), holder.avatarView, imageOptions);
        }

        holder.nameView.setText(expert.getExpertName());
        holder.academicTitleView.setText(expert.getExpertAcademicTitle());
        holder.techTitleView.setText(expert.getExpertTechnicalTitle());
        holder.introView.setText(expert.getExpertFeature());
        // Because rows are recycled, the else branch has to restore what this branch changes: text
        // size 12, the gray color and the visible intro status. Without it, a reused row would
        // keep the 17sp black style.
        if (expert.getExpertId().equals(expert.getHospDeptId())) {
            holder.introView.setText(expert.getExpertName());
            holder.introView.setTextSize(17);
            holder.introView.setTextColor(Color.BLACK);
            holder.academicTitleView.setText("");
            holder.nameView.setText("");
            ViewUtils.setViewHidden(holder.introStatusView, true);
        }else {
            holder.introView.setTextSize(12);
            holder.introView.setTextColor(activity.getResources().getColor(R.color.gray_2_color));
            ViewUtils.setViewHidden(holder.introStatusView, false);
        }

        // Turned off for every row, whatever the record.
        ViewUtils.setViewHidden(holder.scheduleFlagView, true);
        holder.hospitalView.setVisibility(View.GONE);
        holder.deptView.setText(expert.getHospDeptName());
        return view;
    }

    private void bindViews(View view, DoctorItemHolder holder) {
        holder.nameView = (TextView) view.findViewById(R.id.doct_list_item_name);
        holder.techTitleView = (TextView) view.findViewById(R.id.doct_list_item_tech_title);
        holder.academicTitleView = (TextView) view.findViewById(R.id.doct_list_item_academic_title);
        holder.introStatusView = (TextView) view.findViewById(R.id.doct_list_item_intro_status);
        holder.introView = (TextView) view.findViewById(R.id.doct_list_item_intro);
        holder.avatarView = (ImageView) view.findViewById(R.id.doct_list_item_avatar);

        holder.scheduleFlagView = (TextView) view.findViewById(R.id.flagSchedule);
        holder.hospitalView = (TextView) view.findViewById(R.id.doct_list_item_hospital);
        holder.deptView = (TextView) view.findViewById(R.id.doct_list_item_dept);
        // Hidden once when the row is inflated; nothing later shows it again, so it stays hidden
        // through recycling.
        holder.otherLayout = (LinearLayout) view.findViewById(R.id.other);
        holder.otherLayout.setVisibility(View.GONE);
    }
}
