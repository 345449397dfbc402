/*
 * getView reuses rows through a ShiftTableHolder and writes the time, price and hospital text. It
 * then resets the colours and badge level to the plain look, and only AVAILABLE rows are raised to
 * the highlighted look. The constructor keeps the activity for string resources and the list
 * reference that the hospital name is read from.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.FormatUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.entity.ShiftTable;

import java.util.List;

/**
 * One row per ShiftTable: date, weekday and apm, clinic type and price, hospital, and a status
 * badge.
 */
public class ShiftTableAdapter extends BaseListAdapter<ShiftTable> {
	Activity hostActivity;
	List<ShiftTable> tables;
	int type;

	public ShiftTableAdapter(Activity activity, List<ShiftTable> tables, int type) {
		super(activity, tables);
		hostActivity = activity;
		this.type = type;
		this.tables = tables;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ShiftTable table = items.get(position);
		final ShiftTableHolder holder;
		// A new row is inflated and its four text views are cached in the tag; a recycled row
		// reads them back from the holder.
		if (convertView == null) {
			holder = new ShiftTableHolder(this);
			convertView = inflater.inflate(R.layout.itme_shifttable, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.clinicTime);
			holder.typeView = (TextView) convertView.findViewById(R.id.clinicType);
			holder.stateView = (TextView) convertView.findViewById(R.id.state);
			holder.hospitalView = (TextView) convertView.findViewById(R.id.hospitalName);
			convertView.setTag(holder);
		} else {
			holder = (ShiftTableHolder) convertView.getTag();
		}
		// For example, a date, its weekday name and the apm value are joined with single spaces.
		holder.timeView.setText(FormatUtil.formatDate(table.getShiftDate()) + " "
				+ FormatUtil.getWeekName(table.getShiftDate()) + " " + table.getApm());

		// The price is shown divided by 100 and turned into Double text. For example,
		// 1250 gives "12.5" and 1000 gives "10.0".
		final String shiftPrice = hostActivity.getResources().getString(R.string.shift_type,

		table.getClinicType(), table.getPrice() / 100.0 + "");
		holder.typeView.setText(shiftPrice);
		holder.hospitalView.setText(tables.get(position).getHospitalName());

		// The defaults are written before the status check because rows are recycled. Without this
		// reset, a row that last showed AVAILABLE would keep its level 1 badge and highlight
		// colours.
		int green = activity.getResources().getColor(R.color.white);
		holder.stateView.setTextColor(green);
		holder.stateView.getBackground().setLevel(2);
		holder.timeView.setTextColor(activity.getResources().getColor(R.color.gray_1_color));
		holder.typeView.setTextColor(activity.getResources().getColor(R.color.gray_1_color));
		if (table.getStatus() == ShiftTable.Status.OVER) {
			holder.stateView.setText(ShiftTable.Status.OVER.getLabel());
		} else if (table.getStatus() == ShiftTable.Status.CANCELED) {
			holder.stateView.setText(ShiftTable.Status.CANCELED.getLabel());
		} else if (table.getStatus() == ShiftTable.Status.STOPPED) {
			holder.stateView.setText(ShiftTable.Status.STOPPED.getLabel());
		} else if (table.getStatus() == ShiftTable.Status.AVAILABLE) {
			holder.stateView.setText(ShiftTable.Status.AVAILABLE.getLabel());
			holder.stateView.getBackground().setLevel(1);
			holder.timeView.setTextColor(activity.getResources().getColor(R.color.action_bar_bg));
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.gray_2_color));
		} else if (table.getStatus() == ShiftTable.Status.FULL) {
			holder.stateView.setText(ShiftTable.Status.FULL.getLabel());
		} else if (table.getStatus() == ShiftTable.Status.INAVAILABLE) {
			holder.stateView.setText(ShiftTable.Status.INAVAILABLE.getLabel());
		} else {
			holder.stateView.setText(ShiftTable.Status.INAVAILABLE.getLabel());
		}
		return convertView;
	}
}
