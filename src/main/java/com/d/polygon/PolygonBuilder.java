package com.d.polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * PolygonBuilder provides a simple way to construct a PolygonChecker by adding
 * vertices.
 * 
 * 
 * 
 */
public class PolygonBuilder {

	/** List of points in the polygon. */
	private List<Point> points = new ArrayList<Point>();

	/** List of Segments that represent the edges of the polygon. */
	private List<Segment> edges = new ArrayList<Segment>();

	/** The bounding box of the polygon. */
	private Bounds bounds = null;

	/** Whether the next added point is the first point in the polygon. */
	private boolean first = true;

	/** Whether the current polygon has been closed by adding a new point. */
	private boolean closed = false;

	/**
	 * Adds a Point to the polygon.
	 * 
	 * @param point
	 *            Point to add.
	 * @return The PolygonBuilder for chaining.
	 */
	public PolygonBuilder addPoint(Point point) {
		if (closed) {
			points = new ArrayList<Point>();
			closed = false;
		}

		updateBounds(point);
		points.add(point);
		if (points.size() > 1) {
			Segment edge = new Segment(points.get(points.size() - 2), point);
			edges.add(edge);
		}

		return this;
	}

	/**
	 * Builds a PolygonChecker object. If the polygon is not closed, closes it
	 * by adding the last Segment between the first and last points entered.
	 * 
	 * @return The PolygonChecker built with the vertices entered.
	 */
	public PolygonChecker build() {
		validate();
		if (!closed) {
			edges.add(new Segment(points.get(points.size() - 1), points.get(0)));
			closed = true;
		}

		return new PolygonChecker(edges, bounds);
	}

	/**
	 * Updates the bounding box with a new point.
	 * 
	 * @param point
	 *            Point to use to update the bounds.
	 */
	private void updateBounds(Point point) {
		if (first) // If this is the first point being added.
		{
			bounds = new Bounds();
			bounds.maxX = point.x;
			bounds.minX = point.x;
			bounds.maxY = point.y;
			bounds.minY = point.y;
			first = false;
		} else {
			if (point.x > bounds.maxX) {
				bounds.maxX = point.x;
			} else if (point.x < bounds.minX) {
				bounds.minX = point.x;
			}

			if (point.y > bounds.maxY) {
				bounds.maxY = point.y;
			} else if (point.y < bounds.minY) {
				bounds.minY = point.y;
			}
		}
	}

	/**
	 * Determines whether the polygon has enough points to build a polygon.
	 * 
	 * @throws RuntimeException
	 *             if the polygon has less than 3 vertices.
	 */
	private void validate() {

		if (points.size() < 3) {
			throw new RuntimeException("Polygon must have at least 3 points");
		}

	}
}
