/*
 * Binds a list of card entities to list rows. Each row shows an icon, a label and the card number,
 * chosen by card type, plus a used marker shown only for selected cards. The adapter keeps the
 * caller's list itself, so changes to that list appear on the next redraw.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.List;

/**
 * 就诊卡列表的Adapter
 */
public class JiuZhenKaAdapter extends BaseAdapter {
	Activity activity; 
	
	List<JiuZhenKaEntity> entities;
	
	public JiuZhenKaAdapter(Activity activity, List<JiuZhenKaEntity> list) {
		this.activity = activity;
		this.entities = list;
		
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Rows are inflated once and then reused through convertView. Fields are reset only
			// for card types 0 and 1, so any other type keeps the reused row's previous icon, text
			// and marker.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_jiuzhenka, null);
		}
		
		JiuZhenKaEntity entity = entities.get(position);
		
		// The entity is stored as the row tag, so code holding the row view can get its card.
		convertView.setTag(entity);
		
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
		TextView txtCardNo = (TextView) convertView.findViewById(R.id.txtCardNo);
		TextView txtUsed = (TextView) convertView.findViewById(R.id.txtUsed);
		
		// Type 0 shows the hospital card icon and label, and type 1 the resident health card; the
		// two branches differ only in icon and label.
		if(entity.getCardType() == 0){
			img.setImageResource(R.drawable.icon_jzk);
			txtName.setText("医院就诊卡");
			txtCardNo.setText(entity.getCardNo());
			if(entity.isSelected()){
				txtUsed.setVisibility(View.VISIBLE);
			}else{
				txtUsed.setVisibility(View.GONE);
			}
		}else if(entity.getCardType() == 1){
			img.setImageResource(R.drawable.icon_jkk);
			txtName.setText("居民健康卡");
			txtCardNo.setText(entities.get(position).getCardNo());
			if(entity.isSelected()){
				txtUsed.setVisibility(View.VISIBLE);
			}else{
				txtUsed.setVisibility(View.GONE);
			}
		}
		
		
		return convertView;
	}

}
