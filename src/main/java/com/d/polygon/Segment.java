package com.d.polygon;

/**
 * A straight line segment between two points: an edge of a polygon, or the ray
 * PolygonChecker casts towards a point.
 */
public class Segment {

	private final Point start;

	private final Point end;

	public Segment(Point start, Point end) {
		this.start = start;
		this.end = end;
	}

	/**
	 * @return True if both ends have the same x, so the line has no slope.
	 */
	public boolean isVertical() {
		return start.x == end.x;
	}

	/**
	 * @return A point of a vertical segment; its x is the x of the whole line.
	 */
	public Point verticalPoint() {
		return start;
	}

	/**
	 * @return The slope of the line through the segment (not defined for a
	 *         vertical one).
	 */
	public float slope() {
		return (end.y - start.y) / (end.x - start.x);
	}

	/**
	 * @return The y at which the line through the segment crosses x = 0.
	 */
	public float intercept() {
		return start.y - slope() * start.x;
	}

	/**
	 * Tests whether a point that lies on the line through this segment falls
	 * between its ends, i.e. within the segment's bounding box.
	 * 
	 * @param point
	 *            Point on the segment's line.
	 * @return True if point is on the segment.
	 */
	public boolean contains(Point point) {
		return point.x >= Math.min(start.x, end.x) && point.x <= Math.max(start.x, end.x)
				&& point.y >= Math.min(start.y, end.y) && point.y <= Math.max(start.y, end.y);
	}
}
