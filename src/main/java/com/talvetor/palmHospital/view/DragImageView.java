package com.talvetor.palmHospital.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Full-screen image that is dragged with one finger and zoomed with two (from fitting the screen
 * up to four times that). The screen area set by setScreen_W/setScreen_H bounds it: an image
 * smaller than the area stays centred, a larger one cannot be dragged off its edges. A tap that
 * does not move closes the activity given to setmActivity, as the chat's other image views close
 * on a tap.
 */
public class DragImageView extends ImageView {
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private static final float MAX_ZOOM = 4f;

	private Activity mActivity;
	private int screen_W;
	private int screen_H;

	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	private final float[] values = new float[9];
	private float startDistance;
	private float fitScale = 1f;
	private int mode = NONE;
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
		setScaleType(ScaleType.MATRIX);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void setScreen_W(int screenWidth) {
		this.screen_W = screenWidth;
		fitToArea();
	}

	public void setScreen_H(int screenHeight) {
		this.screen_H = screenHeight;
		fitToArea();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitToArea();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitToArea();
	}

	private int areaWidth() {
		return screen_W > 0 ? screen_W : getWidth();
	}

	private int areaHeight() {
		return screen_H > 0 ? screen_H : getHeight();
	}

	/** Scales the image to fit the area and centres it. */
	private void fitToArea() {
		Drawable d = getDrawable();
		int w = areaWidth();
		int h = areaHeight();
		if (d == null || w <= 0 || h <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		fitScale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
		matrix.reset();
		matrix.postScale(fitScale, fitScale);
		matrix.postTranslate((w - d.getIntrinsicWidth() * fitScale) / 2f,
				(h - d.getIntrinsicHeight() * fitScale) / 2f);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = spacing(event);
			if (startDistance > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2f, (event.getY(0) + event.getY(1)) / 2f);
				mode = ZOOM;
				moved = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				float dx = event.getX() - start.x;
				float dy = event.getY() - start.y;
				if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
					moved = true;
				}
				if (moved) {
					matrix.set(savedMatrix);
					matrix.postTranslate(dx, dy);
					keepInBounds();
				}
			} else if (mode == ZOOM) {
				float distance = spacing(event);
				if (distance > 10f) {
					matrix.set(savedMatrix);
					float scale = distance / startDistance;
					matrix.postScale(scale, scale, mid.x, mid.y);
					limitScale();
					keepInBounds();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mode == DRAG && !moved && mActivity != null) {
				mActivity.finish();
			}
			mode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		}
		setImageMatrix(matrix);
		return true;
	}

	private float spacing(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0f;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void limitScale() {
		matrix.getValues(values);
		float scale = values[Matrix.MSCALE_X];
		if (scale < fitScale) {
			matrix.postScale(fitScale / scale, fitScale / scale, mid.x, mid.y);
		} else if (scale > fitScale * MAX_ZOOM) {
			matrix.postScale(fitScale * MAX_ZOOM / scale, fitScale * MAX_ZOOM / scale, mid.x, mid.y);
		}
	}

	private void keepInBounds() {
		Drawable d = getDrawable();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		int w = areaWidth();
		int h = areaHeight();
		float dx = 0;
		float dy = 0;
		if (rect.width() <= w) {
			dx = (w - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < w) {
			dx = w - rect.right;
		}
		if (rect.height() <= h) {
			dy = (h - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < h) {
			dy = h - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}
}
