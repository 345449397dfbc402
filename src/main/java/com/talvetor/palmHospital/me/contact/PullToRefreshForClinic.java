package com.talvetor.palmHospital.me.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.view.PullToRefreshView2;

/**
 * Pull-to-refresh layout of the card lists, with a header line above its content telling whose
 * cards these are and how many there are.
 */
public class PullToRefreshForClinic extends PullToRefreshView2 {
	private TextView headerInfoView;

	public PullToRefreshForClinic(Context context) {
		super(context);
	}

	public PullToRefreshForClinic(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows, e.g., "张三的就诊卡（共2张）" as the first line of the layout.
	 */
	public void setHeaderInfo(int cardCount, String contactName) {
		if (headerInfoView == null) {
			headerInfoView = new TextView(getContext());
			headerInfoView.setGravity(Gravity.CENTER);
			int padding = (int) (8 * getResources().getDisplayMetrics().density);
			headerInfoView.setPadding(padding, padding, padding, padding);
			headerInfoView.setTextColor(getResources().getColor(R.color.text_color_gray_deep));
			addView(headerInfoView, 0, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		headerInfoView.setText(getResources().getString(R.string.clinic_card_header_info,
				contactName, cardCount));
	}
}
