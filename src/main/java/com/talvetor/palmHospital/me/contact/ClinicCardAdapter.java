package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;

/**
 * Rows of one kind of a contact's cards: kind 1 hospital (self-pay) cards, kind 2 health cards.
 * Each row shows the card number in R.id.card_num, tagged with the card's type, and marks the
 * last used card and cards that are new since the list was last loaded.
 */
public class ClinicCardAdapter extends BaseAdapter {
	public static final int KIND_PRIVATE = 1;
	public static final int KIND_HEALTH = 2;

	private final Activity activity;
	private final ArrayList<JiuZhenKaEntity> cards;
	private final int kind;

	public ClinicCardAdapter(Activity activity, ArrayList<JiuZhenKaEntity> cards, int kind) {
		this.activity = activity;
		this.cards = cards;
		this.kind = kind;
	}

	@Override
	public int getCount() {
		return cards == null ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.clinic_card_item, parent, false);
		}
		JiuZhenKaEntity card = cards.get(position);

		ImageView iconView = (ImageView) convertView.findViewById(R.id.card_icon);
		TextView typeView = (TextView) convertView.findViewById(R.id.card_type);
		TextView numView = (TextView) convertView.findViewById(R.id.card_num);
		TextView usedView = (TextView) convertView.findViewById(R.id.card_used);
		TextView newView = (TextView) convertView.findViewById(R.id.card_new);

		if (kind == KIND_HEALTH) {
			iconView.setImageResource(R.drawable.icon_jkk);
			typeView.setText(R.string.card_type_health);
		} else {
			iconView.setImageResource(R.drawable.icon_jzk);
			typeView.setText(R.string.card_type_private);
		}
		numView.setText(card.getCardNo());
		numView.setTag(Integer.valueOf(card.getCardType()));
		usedView.setVisibility(card.isSelected() ? View.VISIBLE : View.GONE);
		newView.setVisibility(card.isNew() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
