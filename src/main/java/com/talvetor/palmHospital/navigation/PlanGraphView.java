/*
 * Custom View that paints one PlanEntity.Graph and maps plan coordinates to pixels by one factor,
 * view width over graph width, for both drawing and hit-testing. setGraph asks for a new layout
 * because the measured height depends on the graph's aspect ratio, while setHighlight only
 * redraws. A touch counts as a tap when the finger moves no more than the touch slop between down
 * and up. The tap point is then scaled back to plan units and passed to the graph's findRegion,
 * and any hit goes to the listener.
 */
package com.talvetor.palmHospital.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talvetor.palm.wuhantongji.R;

/**
 * Draws a plan graph (its regions, each with its name) scaled to the view's width, one region
 * highlighted if set, and tells a tap on a region to its listener.
 */
public class PlanGraphView extends View {
	/**
	 * Fill colors are chosen by region index modulo the array length, so the seventh region reuses
	 * the first color.
	 */
	private static final int[] REGION_COLORS = { 0xFFBBDEFB, 0xFFFFE0B2, 0xFFC8E6C9, 0xFFF8BBD0, 0xFFD1C4E9,
			0xFFFFF9C4 };
	private static final int EDGE_COLOR = 0xFF607D8B;
	private static final int TEXT_COLOR = 0xFF333333;

	interface OnRegionClickListener {
		void onRegionClick(PlanEntity.Region region);
	}

	private PlanEntity.Graph graph;
	private PlanEntity.Region highlight;
	private OnRegionClickListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Where the current gesture went down, compared on ACTION_UP to tell a tap from a drag.
	 */
	private float downX, downY;

	public PlanGraphView(Context context) {
		super(context);
	}

	public PlanGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setGraph(PlanEntity.Graph graph) {
		this.graph = graph;
		// onMeasure derives the height from the graph, so a new graph needs a measure pass and not
		// only a redraw.
		requestLayout();
		invalidate();
	}

	void setHighlight(PlanEntity.Region region) {
		this.highlight = region;
		invalidate();
	}

	void setOnRegionClickListener(OnRegionClickListener listener) {
		this.listener = listener;
	}

	/** As wide as allowed and as high as the graph's proportions make it (a ScrollView asks unbounded). */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Example: a width of 1080 px with a 200x100 graph gives a height of 540. No graph, or a
		// graph of zero width, yields 0 instead of a division by zero. resolveSize then fits the
		// wish to the parent's spec.
		int height = graph == null || graph.getWidth() == 0 ? 0 : (int) (width * graph.getHeight() / graph.getWidth());
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	private float scale() {
		// The same factor as in onMeasure, falling back to 1 with no graph or a zero width; a 1080
		// px view over a graph 200 wide gives 5.4.
		return graph == null || graph.getWidth() == 0 ? 1f : getWidth() / graph.getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF5F5F5);
		if (graph == null)
			return;
		float scale = scale();
		float density = getResources().getDisplayMetrics().density;
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < graph.getRegions().size(); i++) {
			PlanEntity.Region region = graph.getRegions().get(i);
			float[] pts = region.getPoints();
			Path path = new Path();
			// The bounds start inverted so that the first point sets both min and max.
			float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
			// The k + 1 < length test skips a trailing lone value, so only complete x,y pairs
			// become vertices.
			for (int k = 0; k + 1 < pts.length; k += 2) {
				float x = pts[k] * scale, y = pts[k + 1] * scale;
				if (k == 0)
					path.moveTo(x, y);
				else
					path.lineTo(x, y);
				minX = Math.min(minX, x);
				maxX = Math.max(maxX, x);
				minY = Math.min(minY, y);
				maxY = Math.max(maxY, y);
			}
			path.close();
			// Compared by reference, so the highlight must be an object from this graph's own
			// region list.
			boolean lit = region == highlight;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(lit ? getResources().getColor(R.color.deep_green) : REGION_COLORS[i % REGION_COLORS.length]);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2 * density);
			paint.setColor(EDGE_COLOR);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(lit ? 0xFFFFFFFF : TEXT_COLOR);
			// The label is centred on the bounding box, not on the polygon's centroid. Adding a
			// third of the text size lowers the baseline so the text sits near the vertical
			// middle; at 16dp and density 2 (32 px), the baseline is about 10.7 px below centre.
			canvas.drawText(region.getName(), (minX + maxX) / 2, (minY + maxY) / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// ACTION_DOWN must be consumed, or the view receives no ACTION_UP for this gesture.
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// The slop comes from ViewConfiguration in pixels already scaled for the display
			// density.
			if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
				performClick();
				if (graph != null && listener != null) {
					float scale = scale();
					// Dividing by the drawing scale maps the pixel point back to plan units, which
					// is what findRegion compares against.
					PlanEntity.Region region = graph.findRegion(event.getX() / scale, event.getY() / scale);
					if (region != null)
						listener.onRegionClick(region);
				}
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
