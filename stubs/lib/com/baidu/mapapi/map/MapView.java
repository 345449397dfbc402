// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapView): a plain android View, no tiles or native code.
// It draws a plain background, its map's polylines as lines and markers as dots (and the indoor floor shown),
// and hands a tap to its BaiduMap, which calls the marker click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MapView extends View {
	private static final int BACKGROUND = 0xFFF2EFE9;
	private static final int MARKER_FILL = 0xFFE53935;

	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downX, downY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
		setClickable(true);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here, as is onPause, while the SDK's MapView resumes and pauses its map rendering in
	 * these calls.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.destroy();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		float density = getResources().getDisplayMetrics().density;
		for (Overlay overlay : map.overlaysInDrawingOrder()) {
			if (overlay instanceof Polyline) {
				Polyline line = (Polyline) overlay;
				if (line.points.size() < 2) {
					continue;
				}
				Path path = new Path();
				for (int i = 0; i < line.points.size(); i++) {
					PointF p = map.toScreen(line.points.get(i));
					if (i == 0) {
						path.moveTo(p.x, p.y);
					} else {
						path.lineTo(p.x, p.y);
					}
				}
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(line.width);
				paint.setColor(line.color);
				canvas.drawPath(path, paint);
			} else if (overlay instanceof Marker && ((Marker) overlay).position != null) {
				PointF p = map.toScreen(((Marker) overlay).position);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(MARKER_FILL);
				canvas.drawCircle(p.x, p.y, 8 * density, paint);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2 * density);
				paint.setColor(0xFFFFFFFF);
				canvas.drawCircle(p.x, p.y, 8 * density, paint);
			}
		}
		MapBaseIndoorMapInfo indoor = map.focusedIndoor();
		if (indoor != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFF333333);
			paint.setTextSize(14 * density);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(indoor.getCurFloor(), getWidth() - 12 * density, 24 * density, paint);
			paint.setTextAlign(Paint.Align.LEFT);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only taps are handled; drags and pinches never pan or zoom the map as they do in the
		// SDK.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
				map.onTap(event.getX(), event.getY());
				performClick();
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
