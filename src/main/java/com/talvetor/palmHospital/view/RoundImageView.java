package com.talvetor.palmHospital.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the image is clipped to the largest circle inside the padding. With the tip flag
 * set, a red dot at the upper right marks unread messages.
 */
public class RoundImageView extends ImageView {
	private final Path clipPath = new Path();
	private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean tipFlag;

	public RoundImageView(Context context) {
		super(context);
		init();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		tipPaint.setColor(Color.RED);
		tipPaint.setStyle(Paint.Style.FILL);
	}

	public void setTipFlag(boolean tipFlag) {
		if (this.tipFlag != tipFlag) {
			this.tipFlag = tipFlag;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int width = getWidth() - left - getPaddingRight();
		int height = getHeight() - top - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		float radius = Math.min(width, height) / 2f;
		float cx = left + width / 2f;
		float cy = top + height / 2f;

		clipPath.reset();
		clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
		int saved = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saved);

		if (tipFlag) {
			// The dot sits on the circle's edge at 45 degrees, an eighth of the width across.
			float offset = (float) (radius * Math.sqrt(0.5));
			canvas.drawCircle(cx + offset, cy - offset, radius / 4f, tipPaint);
		}
	}
}
