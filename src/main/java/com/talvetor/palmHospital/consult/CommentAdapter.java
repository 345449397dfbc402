/*
 * Binds doctor consultation comments to list rows, showing the patient name, a star rating from
 * the grade, and the comment text. Each row keeps a CommentViewHolder as its view tag so that
 * recycled rows can reuse it.
 */
package com.talvetor.palmHospital.consult;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.DoctorConsultCommentEntity;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<DoctorConsultCommentEntity> {

	public CommentAdapter(Activity context, List<DoctorConsultCommentEntity> items) {
		super(context, items);
	}

	private void bindViews(View convertView, CommentViewHolder holder) {
		holder.nameView = (TextView) convertView
				.findViewById(R.id.consult_comment_item_name);
		holder.ratingBar = (RatingBar) convertView
				.findViewById(R.id.consult_comment_item_ratingBar);
		holder.contentView = (TextView) convertView
				.findViewById(R.id.consult_comment_item_content);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DoctorConsultCommentEntity entity = items.get(position);
		CommentViewHolder holder;

		// A new row is inflated and its views are looked up once. A recycled row reuses the holder
		// from its tag, so findViewById runs only when a row is inflated.
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = inflater.inflate(R.layout.consult_comment_item, null);
			bindViews(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		holder.nameView.setText(entity.getConsultPatientName());
		// The grade goes straight to setRating, so it is shown on the rating bar's own star scale.
		holder.ratingBar.setRating(entity.getGrade());
		holder.contentView.setText(entity.getContent());

		return convertView;
	}

}
