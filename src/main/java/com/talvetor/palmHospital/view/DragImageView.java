package com.talvetor.palmHospital.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.talvetor.palmHospital.consult.getmultipic.PhotoView;

/**
 * Full-screen image that is dragged with one finger and zoomed with two (from fitting the screen
 * up to four times that). The screen area set by setScreen_W/setScreen_H bounds it: an image
 * smaller than the area stays centred, a larger one cannot be dragged off its edges. A tap that
 * does not move closes the activity given to setmActivity, as the chat's other image views close
 * on a tap.
 */
public class DragImageView extends PhotoView {
	private Activity mActivity;
	private int screen_W;
	private int screen_H;

	private final PointF start = new PointF();
	private boolean moved;
	private final int touchSlop;

	public DragImageView(Context context) {
		this(context, null);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void setScreen_W(int screenWidth) {
		this.screen_W = screenWidth;
		fitToView();
	}

	public void setScreen_H(int screenHeight) {
		this.screen_H = screenHeight;
		fitToView();
	}

	@Override
	protected int areaWidth() {
		return screen_W > 0 ? screen_W : getWidth();
	}

	@Override
	protected int areaHeight() {
		return screen_H > 0 ? screen_H : getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			start.set(event.getX(), event.getY());
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			moved = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - start.x) > touchSlop || Math.abs(event.getY() - start.y) > touchSlop) {
				moved = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && mActivity != null && getDrawable() != null) {
				mActivity.finish();
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
