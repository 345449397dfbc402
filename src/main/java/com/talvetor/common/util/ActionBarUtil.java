/*
 * Static helpers that swap an ActionBarSherlock bar's title for an inflated custom view and return
 * the same bar so calls can be chained. Both back-title variants pass into setupCustomBar with the
 * ic_back drawable as the home image, empty next-step text and a null next-step drawable, so their
 * next-step button ends up hidden. setupCenteredTitle and setupSearchBar inflate their own layouts
 * instead. Every path turns off the built-in title and turns on custom-view display, so the
 * inflated view is what appears.
 */
package com.talvetor.common.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.palm.wuhantongji.R;

public class ActionBarUtil {

	/**
	 * Resolves resId to text before delegating, so an unknown id makes getString throw before the
	 * bar is changed.
	 */
	public static com.actionbarsherlock.app.ActionBar setupBackTitleRes(Activity ctx,
			com.actionbarsherlock.app.ActionBar actionBar, int resId) {
		CharSequence title = ctx.getString(resId);
		return setupCustomBar(ctx, actionBar,
				ctx.getResources().getDrawable(R.drawable.ic_back), title, "",
				null);
	}

	public static com.actionbarsherlock.app.ActionBar setupBackTitle(Activity ctx,
			com.actionbarsherlock.app.ActionBar actionBar, CharSequence title) {
		return setupCustomBar(ctx, actionBar,
				ctx.getResources().getDrawable(R.drawable.ic_back), title, "",
				null);
	}

	public static com.actionbarsherlock.app.ActionBar setupCenteredTitle(Activity ctx,
			com.actionbarsherlock.app.ActionBar actionBar, CharSequence title) {
		LayoutInflater inflater = ctx.getLayoutInflater();
		View view = inflater.inflate(R.layout.actionbar_title, null);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		// Gravity.CENTER in these layout params centres the title in the bar, and WRAP_CONTENT
		// sizes it to its text rather than stretching it across the bar.
		com.actionbarsherlock.app.ActionBar.LayoutParams layoutParams = new com.actionbarsherlock.app.ActionBar.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		titleView.setText(title);
		actionBar.setCustomView(titleView, layoutParams);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		return actionBar;
	}

	public static com.actionbarsherlock.app.ActionBar setupSearchBar(Activity ctx,
			com.actionbarsherlock.app.ActionBar actionBar,
			View.OnClickListener onSearchListen, String hint) {
		LayoutInflater inflater = ctx.getLayoutInflater();
		View view = inflater.inflate(R.layout.actionbar_title_search, null);
		ImageButton imgBtnSearch = (ImageButton) view
				.findViewById(R.id.searchBtn);

		EditText editSearch = (EditText) view.findViewById(R.id.searchTxt);
		if (editSearch != null || !"".equals(hint)) {
			editSearch.setHint(hint);
		}
		// Only the button gets the listener, and the field's text is not passed along, so reading
		// the query is left to the listener.
		imgBtnSearch.setOnClickListener(onSearchListen);
		actionBar.setCustomView(view);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		return actionBar;
	}

	/**
	 * Shows nextStepDrawable if it is not null, otherwise nextStepText if it
	 * is not empty; if both are missing the next-step button is hidden.
	 */
	public static com.actionbarsherlock.app.ActionBar setupCustomBar(Activity ctx,
			com.actionbarsherlock.app.ActionBar actionBar, Drawable homeBtnDrawble,
			CharSequence titleText, String nextStepText,
			Drawable nextStepDrawable) {
		LayoutInflater inflater = ctx.getLayoutInflater();
		View view = inflater.inflate(R.layout.gh_actionbar_custom_view, null);
		ImageView homeBtn = (ImageView) view
				.findViewById(R.id.actionbar_home_btn);
		TextView titleTextView = (TextView) view
				.findViewById(R.id.actionbar_title_layout);
		RelativeLayout nextStepButton = (RelativeLayout) view
				.findViewById(R.id.actionbar_next_step);
		ImageView nextStepImage = (ImageView) view
				.findViewById(R.id.iv_next_step);
		TextView nextStepText1 = (TextView) view
				.findViewById(R.id.tv_next_step);
		if (homeBtnDrawble != null) {
			homeBtn.setImageDrawable(homeBtnDrawble);
		}
		// INVISIBLE rather than GONE keeps the hidden view's space in the layout, so the title
		// keeps the same position whichever next-step form is shown.
		if (nextStepDrawable != null) {
			nextStepText1.setVisibility(View.INVISIBLE);
			nextStepImage.setImageDrawable(nextStepDrawable);
		} else if (!TextUtils.isEmpty(nextStepText)) {
			nextStepImage.setVisibility(View.INVISIBLE);
			nextStepText1.setText(nextStepText);
		} else {
			nextStepText1.setVisibility(View.INVISIBLE);
			nextStepImage.setVisibility(View.INVISIBLE);
			nextStepButton.setVisibility(View.INVISIBLE);
			nextStepButton.setOnClickListener(null);
		}
		// No click listener is attached here to the home image or the next-step button, so callers
		// find them in actionBar.getCustomView() to react to taps.
		actionBar.setDisplayShowHomeEnabled(false);
		titleTextView.setText(titleText);
		actionBar.setCustomView(view);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		// The same fixed background is set on every bar built here, replacing whatever background
		// the theme gave the bar.
		Drawable background = ctx.getResources().getDrawable(
				R.drawable.actionbar_bg_tj);
		actionBar.setBackgroundDrawable(background);

		return actionBar;
	}

}
