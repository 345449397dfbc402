/*
 * Full-screen popup with a translucent dark backdrop and the given options listed at the bottom.
 * The constructor builds it and shows it at once over the activity's window. A tap on the backdrop
 * dismisses it; the caller handles row clicks through getListView.
 */
package com.talvetor.palmHospital.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Action sheet: a list of options over a dimmed screen, shown as soon as it is created. A tap on
 * the dimmed part closes it.
 */
public class OptionListPopup extends PopupWindow implements View.OnClickListener {
	private final ListView optionList;
	private final View contentLayout;

	public OptionListPopup(Activity activity, ListAdapter adapter) {
		super(activity);
		FrameLayout root = new FrameLayout(activity);
		root.setBackgroundColor(0x88000000);
		// Taps on list rows are handled by the list, so only the dimmed area reaches this
		// listener.
		root.setOnClickListener(this);
		optionList = new ListView(activity);
		optionList.setBackgroundColor(Color.WHITE);
		optionList.setAdapter(adapter);
		contentLayout = optionList;
		root.addView(optionList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Transparent, so only the root's dim colour shows behind the list.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		// Shown from the constructor, so the activity's decor view must already be attached to a
		// window when the popup is created.
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public ListView getListView() {
		return optionList;
	}

	public View getContentLayout() {
		return contentLayout;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
