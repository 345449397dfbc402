// Stand-in for handmark's Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase): a
// vertical layout holding a loading header (pull-down mode), the refreshable view and a loading footer
// (pull-up mode). Each loading layout keeps the labels, text appearances and drawable set for its mode;
// they stay hidden, since there is no pull gesture here (the app sets no refresh listener, so a pull would
// start nothing).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH
	}

	/** One loading layout: an indicator image, the state label and the sub label (last updated). */
	static class LoadingLayout extends LinearLayout {
		final ImageView image;
		final TextView label;
		final TextView subLabel;
		CharSequence pullLabel;
		CharSequence refreshingLabel;
		CharSequence releaseLabel;

		LoadingLayout(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			image = new ImageView(context);
			addView(image);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			label = new TextView(context);
			subLabel = new TextView(context);
			subLabel.setVisibility(View.GONE);
			texts.addView(label);
			texts.addView(subLabel);
			addView(texts);
			setVisibility(View.GONE);
		}

		void setPullLabel(CharSequence text) {
			pullLabel = text;
			label.setText(text);
		}

		void setSubLabel(CharSequence text) {
			subLabel.setText(text);
			subLabel.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
		}
	}

	private final LoadingLayout header;
	private final LoadingLayout footer;
	private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
	protected T refreshableView;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private LoadingLayout layoutFor(Mode mode) {
		return mode == Mode.PULL_UP_TO_REFRESH ? footer : header;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setPullLabel(CharSequence pullLabel, Mode mode) {
		layoutFor(mode).setPullLabel(pullLabel);
	}

	public void setRefreshingLabel(CharSequence refreshingLabel, Mode mode) {
		layoutFor(mode).refreshingLabel = refreshingLabel;
	}

	public void setReleaseLabel(CharSequence releaseLabel, Mode mode) {
		layoutFor(mode).releaseLabel = releaseLabel;
	}

	public void setLastUpdatedLabel(CharSequence label, Mode mode) {
		layoutFor(mode).setSubLabel(label);
	}

	public void setLoadingDrawable(Drawable drawable, Mode mode) {
		layoutFor(mode).image.setImageDrawable(drawable);
	}

	public void setTextAppearance(int styleResId, Mode mode) {
		layoutFor(mode).label.setTextAppearance(getContext(), styleResId);
	}

	public void setSubTextAppearance(int styleResId, Mode mode) {
		layoutFor(mode).subLabel.setTextAppearance(getContext(), styleResId);
	}
}
