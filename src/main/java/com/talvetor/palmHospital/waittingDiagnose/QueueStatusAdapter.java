/*
 * Fills one waiting-list row per QueueStatus, using the items and inflater inherited from
 * BaseListAdapter. A new row has its text views looked up once and stored in a QueueViewHolder
 * kept in the row's tag. A recycled row gets its holder back from the tag. Every value is then
 * written again, so nothing from the row's earlier item is left behind.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.QueueStatus;

import java.util.List;

/**
 * 候诊队列的行：院区科室、就诊人、医生、我的序号与当前叫号、等候人数、预计时间和候诊地点。
 */
class QueueStatusAdapter extends BaseListAdapter<QueueStatus> {

    QueueStatusAdapter(Activity activity, List<QueueStatus> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QueueStatus item = items.get(position);
        QueueViewHolder holder;
        if (convertView == null) {
            // With a null parent the inflater builds no layout params from the row root's layout
            // attributes; the list supplies its own defaults.
            convertView = inflater.inflate(R.layout.waiting_clinic_item, null);
            holder = new QueueViewHolder();
            holder.deptView = (TextView) convertView.findViewById(R.id.tv_waiting_dept);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_waiting_state);
            holder.patientView = (TextView) convertView.findViewById(R.id.tv_waiting_patient);
            holder.doctorView = (TextView) convertView.findViewById(R.id.tv_waiting_doctor);
            holder.seqView = (TextView) convertView.findViewById(R.id.tv_waiting_seq);
            holder.waitingNumView = (TextView) convertView.findViewById(R.id.tv_waiting_num);
            holder.predictTimeView = (TextView) convertView.findViewById(R.id.tv_waiting_predict_time);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_waiting_address);
            // Keeping the holder in the tag lets recycled rows skip these findViewById lookups.
            convertView.setTag(holder);
        } else {
            // The list only recycles rows this adapter inflated, so the tag here is always a
            // QueueViewHolder.
            holder = (QueueViewHolder) convertView.getTag();
        }
        // Joined by string concatenation, so a missing hospital or department name shows up as the
        // text "null".
        holder.deptView.setText(item.getHospitalName() + " " + item.getDeptName());
        holder.stateView.setText(item.getState());
        // Each getString with arguments fills the resource string's placeholders in the order the
        // arguments are passed.
        holder.patientView.setText(activity.getString(R.string.waiting_patient, item.getPatientName()));
        // The doctor's name comes first and the time description second.
        holder.doctorView.setText(activity.getString(R.string.waiting_doctor, item.getDoctorName(),
                item.getTimeDesc()));
        // The user's own number comes first and the number now being called second.
        holder.seqView.setText(activity.getString(R.string.waiting_seq, item.getMySeq(),
                item.getCurrentSeq()));
        // The count still waiting comes first and the count already seen second.
        holder.waitingNumView.setText(activity.getString(R.string.waiting_num, item.getWaitingNum(),
                item.getVisitedNum()));
        holder.predictTimeView.setText(activity.getString(R.string.waiting_predict_time,
                item.getPredictTime()));
        // Every field is set on every call, because a recycled row still shows the values of its
        // earlier item.
        holder.addressView.setText(activity.getString(R.string.waiting_address,
                item.getWaitingRoomAddress()));
        return convertView;
    }
}
