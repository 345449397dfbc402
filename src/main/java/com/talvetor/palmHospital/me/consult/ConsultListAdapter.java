/*
 * Renders each consultation as a row showing the doctor's name, department, status text, content,
 * time, avatar and an action button. Rows are recycled through a ConsultViewHolder kept as the
 * view's tag, so getView sets again every property that any status changes. The status code
 * chooses the status label and its color, and whether and how the action button is shown. Taps on
 * the button go to a ConsultItemClickListener built for that row's item. A tip flag on the avatar
 * marks items with unread messages on either side.
 */
package com.talvetor.palmHospital.me.consult;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.ImageProcessorCache;
import com.talvetor.common.util.StringUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.view.RoundImageView;
import com.talvetor.server.entity.DoctorConsultList;

import java.util.List;

public class ConsultListAdapter extends BaseListAdapter<DoctorConsultList> {
    /**
     * Shared loader instance obtained for the activity; displayOptions is the expert image
     * processor applied to every avatar.
     */
    protected com.image.loader.ImageLoader imageLoader;
    protected com.image.loader.DisplayCallback displayOptions;

    public ConsultListAdapter(Activity context, List<DoctorConsultList> data) {
        super(context, data);
        imageLoader = com.image.loader.ImageLoader.getInstance(context);
        displayOptions = ImageProcessorCache.getExpertProcessor(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ConsultViewHolder holder;
        DoctorConsultList item = items.get(position);
        // A null convertView means there is no row to reuse, so one is inflated, its child views
        // are looked up once and the holder is stored as its tag. Otherwise the stored holder is
        // reused.
        if (convertView == null) {
            holder = new ConsultViewHolder(this);
            convertView = inflater.inflate(R.layout.consult_list_item, null);
            bindItemViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ConsultViewHolder) convertView.getTag();
        }

        // Only the first row hides its top divider; both branches set visibility because a reused
        // row may come from either position.
        if (position == 0) {
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }
        holder.doctNameView.setText(item.getExpertName());
        holder.deptView.setText(item.getHospDeptName());
        // Reset to 15 on every bind because status 3 shrinks the text to 13 and the view may later
        // show another status.
        holder.actionButton.setTextSize(15.0f);
        // 按咨询状态设置状态文字和操作按钮
        switch (item.getStatus()) {
        // Status 0 hides the button. Statuses 1 and 2 show the same evaluate button and differ
        // only in the status label. Status 3 shows a grey delete button. A status outside 0 to 3
        // matches no case and keeps the button and status text that a reused row last had.
        case 0:
            holder.actionButton.setVisibility(View.GONE);
            holder.statusView.setText("待回复");
            holder.statusView.setTextColor(activity.getResources().getColor(
                    R.color.action_bar_bg));
            break;
        case 1:
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("评价");
            holder.actionButton
                    .setBackgroundResource(R.drawable.consult_item_btn_bg);
            holder.actionButton.setTextColor(activity.getResources().getColor(
                    R.color.action_bar_bg));
            holder.statusView.setText("已回复");
            holder.statusView.setTextColor(activity.getResources().getColor(
                    R.color.text_color_3));
            break;
        case 2:
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("评价");
            holder.actionButton
                    .setBackgroundResource(R.drawable.consult_item_btn_bg);
            holder.actionButton.setTextColor(activity.getResources().getColor(
                    R.color.action_bar_bg));
            holder.statusView.setText("已关闭");
            holder.statusView.setTextColor(activity.getResources().getColor(
                    R.color.text_color_3));
            break;
        case 3:
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("删除咨询");
            holder.actionButton
                    .setBackgroundResource(R.drawable.consult_item_btn_bg_gray);
            holder.actionButton.setTextColor(activity.getResources().getColor(
                    R.color.gray));
            holder.actionButton.setTextSize(13.0f);
            holder.statusView.setText("已完成");
            holder.statusView.setTextColor(activity.getResources().getColor(
                    R.color.text_color_3));
            break;
        }
        // A new listener is attached on every bind so a recycled button always acts on the current
        // item.
        holder.actionButton.setOnClickListener(new ConsultItemClickListener(this, item));
        holder.timeView.setText(item.getConsultTime());

        holder.contentView.setText(item.getContent());
        // An empty photo URL uses the bundled expert placeholder instead of calling the loader.
        if (StringUtils.isEmpty(item.getExpertPhoto())) {
            holder.avatarView.setImageResource(R.drawable.expert_small);
        } else {
            imageLoader.displayWithCallback(item.getExpertPhoto(),
                    holder.avatarView, displayOptions);
        }
        // Only both counts at zero hide the flag; for example, expert unread 0 and user unread 2
        // still shows it.
        if (item.getExpertNotReadNum() == 0 && item.getUserNotReadNum() == 0) {
            holder.avatarView.setTipFlag(false);
        } else {
            holder.avatarView.setTipFlag(true);
        }
        return convertView;
    }

    /**
     * Fills the holder with the row's child views; it is called only for a newly inflated row, so
     * findViewById is not repeated when a row is reused.
     */
    private void bindItemViews(View convertView, ConsultViewHolder holder) {
        holder.avatarView = (RoundImageView) convertView
                .findViewById(R.id.consult_item_avatar);
        holder.doctNameView = (TextView) convertView
                .findViewById(R.id.consult_item_doct_name);
        holder.deptView = (TextView) convertView
                .findViewById(R.id.consult_item_dept);
        holder.statusView = (TextView) convertView
                .findViewById(R.id.consult_item_status);
        holder.contentView = (TextView) convertView
                .findViewById(R.id.consult_item_content);
        holder.timeView = (TextView) convertView
                .findViewById(R.id.consult_item_time);
        holder.actionButton = (Button) convertView
                .findViewById(R.id.consult_item_btn);
        holder.topDivider = convertView.findViewById(R.id.top_view);
    }
}
