/*
 * Base adapter for a popup list whose rows are single text views, optionally followed by a cancel
 * row. Subclasses supply the data count and row texts and may override the background type and
 * text colour; getView inflates or reuses a row, then styles it either as the cancel row or from
 * those hooks.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

/**
 * getItem is left to subclasses because BaseAdapter declares it abstract.
 */
public abstract class PopupListAdapter extends BaseAdapter {
	private Context context;
	private boolean showCancel = false;

	protected abstract String getItemText(int position);

	protected abstract int getDataCount();

	/**
	 * Codes 0 to 5 pick black, white, red and blue selectors, a solid green colour and an
	 * action-bar selector; any other code leaves a reused row's previous background in place.
	 */
	protected int getItemBackgroundType(int position) {
        //by default use white background
        return 1;
    }

    protected int getItemTextColor(int position) {
        return context.getResources().getColor(R.color.text_color_gray_deep);
    }

	public PopupListAdapter(Context context, boolean showCancel) {
		this.showCancel = showCancel;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The cancel row adds one position at the end: with 3 data rows and showCancel true,
		// getCount is 4 and position 3 is the cancel row.
		return showCancel ? (getDataCount() + 1) : getDataCount();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A reused row carries its ViewHolder as its tag, so findViewById runs only once for each
		// inflated row.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.popwindows_listitem, null);
			holder.textView = (TextView) view.findViewById(R.id.textView);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		int itemCount = showCancel ? (getDataCount() + 1) : getDataCount();
		// The cancel row is always the last position, so getItemText is never asked for it.
		if (showCancel && (position == itemCount - 1)) {
			holder.textView.setText(R.string.contact_alert_btn_cancle);
			holder.textView.setBackgroundResource(R.drawable.pop_item_bg_black_selector);
			holder.textView.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			 holder.textView.setText(getItemText(position));
	            switch (getItemBackgroundType(position)) {
	                case 0:
	                    holder.textView.setBackgroundResource(R.drawable.pop_item_bg_black_selector);
	                    break;
	                case 1:
	                    holder.textView.setBackgroundResource(R.drawable.pop_item_bg_white_selector);
	                    break;
	                case 2:
	                    holder.textView.setBackgroundResource(R.drawable.pop_item_bg_red_selector);
	                    break;
	                case 3:
	                    holder.textView.setBackgroundResource(R.drawable.pop_item_bg_blue_selector);
	                    break;
	                case 4:
	                    holder.textView.setBackgroundColor(context.getResources().getColor(R.color.common_text_green));
	                    break;
	                case 5:
	                    holder.textView.setBackgroundResource(R.drawable.pop_item_bg_actionbar_selector);
	                    break;
	            }
	            // The text colour is set on every bind because a reused row may have been the
	            // cancel row and still have white text.
	            holder.textView.setTextColor(getItemTextColor(position));
		}

		return view;
	}

	class ViewHolder {
		TextView textView;
	}

}
