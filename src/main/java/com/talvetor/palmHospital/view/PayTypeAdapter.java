package com.talvetor.palmHospital.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

import java.util.List;

/**
 * Rows of the pay types the server offers ("alipay", "wxpay", "jkkpay"): the type's name and a
 * radio image (R.id.imageSelect) that the list's click handler switches. Each row is tagged with
 * its pay type string.
 */
public class PayTypeAdapter extends BaseAdapter {
	private final Activity activity;
	private List<String> payTypes;

	public PayTypeAdapter(Activity activity, List<String> payTypes) {
		this.activity = activity;
		this.payTypes = payTypes;
	}

	/**
	 * Replaces the list (kept by reference) and redraws the rows.
	 */
	public void setData(List<String> payTypes) {
		this.payTypes = payTypes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return payTypes == null ? 0 : payTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return payTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_paytype, parent, false);
		}
		String payType = payTypes.get(position);
		convertView.setTag(payType);
		TextView nameView = (TextView) convertView.findViewById(R.id.payTypeName);
		ImageView selectView = (ImageView) convertView.findViewById(R.id.imageSelect);
		nameView.setText(getPayTypeName(activity, payType));
		selectView.setImageResource(R.drawable.radiobutton_normal);
		return convertView;
	}

	/**
	 * The name shown for a pay type; a type the app does not know is shown as the server sent it.
	 */
	public static String getPayTypeName(Context context, String payType) {
		if ("alipay".equals(payType)) {
			return context.getString(R.string.pay_type_alipay);
		} else if ("wxpay".equals(payType)) {
			return context.getString(R.string.pay_type_wxpay);
		} else if ("jkkpay".equals(payType)) {
			return context.getString(R.string.pay_type_jkkpay);
		}
		return payType;
	}
}
