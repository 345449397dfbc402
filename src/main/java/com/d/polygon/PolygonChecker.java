package com.d.polygon;

import java.util.List;

/**
 * PolygonChecker is the main class for determining whether a point falls within
 * a set of polygon vertices. This class is ready for immediate use immediately
 * after construction.
 * 
 * 
 * 
 */
public class PolygonChecker {

	/**
	 * List of edges in the polygon.
	 */
	private final List<Segment> edges;

	/**
	 * Provides bounding information about the polygon.
	 */
	private final Bounds bounds;

	/**
	 * Constructor for PolygonChecker. Not meant to be called directly
	 * from the outside.
	 * 
	 * @param edges
	 *            A List of Segments representing all of the edges in the
	 *            polygon.
	 * @param bounds
	 *            Bounds constraints on the polygon.
	 */
	PolygonChecker(List<Segment> edges, Bounds bounds) {
		this.edges = edges;
		this.bounds = bounds;
	}

	/**
	 * Returns a new PolygonBuilder object for building a polygon.
	 * 
	 * @return New PolygonBuilder.
	 */
	public static PolygonBuilder builder() {
		return new PolygonBuilder();
	}

	/**
	 * Determines whether a point falls within the polygon using the Ray Casting
	 * Algorithm.
	 * 
	 * @param point
	 *            The Point to test for containment.
	 * @return True if point is inside the polygon.
	 */
	public boolean contains(Point point) {

		boolean result = false;

		if (inBounds(point)) {
			Segment ray = createRay(point);

			int intersectionCount = 0;
			for (Segment edge : edges) {
				if (intersects(ray, edge)) {
					intersectionCount++;
				}
			}

			// An odd number of intersections means the point is inside.
			if (intersectionCount % 2 == 1) {
				result = true;
			}

		}

		return result;

	}

	/**
	 * Tests whether a Ray intersects with a general Segment. Returns false if
	 * both are vertical or parallel.
	 * 
	 * @param ray
	 *            Ray to test for intersection with.
	 * @param edge
	 *            Segment to test for intersection with.
	 * @return True if ray intersects the edge.
	 */
	private boolean intersects(Segment ray, Segment edge) {

		Point intersection = null;

		if (ray.isVertical() || edge.isVertical()) {
			if (ray.isVertical() && !edge.isVertical()) {
				float x = ray.verticalPoint().x;

				float slopeB = edge.slope();
				float yIntB = edge.intercept();
				float y = slopeB * x + yIntB;

				intersection = new Point(x, y);
			} else if (!ray.isVertical() && edge.isVertical()) {
				float x = edge.verticalPoint().x;

				float slopeA = ray.slope();
				float yIntA = ray.intercept();
				float y = slopeA * x + yIntA;

				intersection = new Point(x, y);
			} else {
				return false;
			}
		} else // Neither the ray nor the edge is vertical.
		{
			float slopeA = ray.slope();
			float slopeB = edge.slope();
			// Parallel lines do not intersect.
			if (slopeA - slopeB == 0f) {
				return false;
			}

			float yIntA = ray.intercept();
			float yIntB = edge.intercept();
			float x = (yIntB - yIntA) / (slopeA - slopeB);
			float y = slopeB * x + yIntB;
			intersection = new Point(x, y);
		}

		if (edge.contains(intersection) && ray.contains(intersection)) {
			return true;
		}

		return false;

	}

	/**
	 * Creates a Ray from the point passed in to an arbitrary point outside the
	 * polygon at x = minX - 1% * boundsWidth, y = minY, where boundsWidth is
	 * the difference between maxX and minX.
	 * 
	 * @param point
	 *            The Point that the Ray will intersect.
	 * @return Ray ending at point.
	 */
	private Segment createRay(Point point) {

		float offset = ((bounds.maxX - bounds.minX) / 100f);
		Point start = new Point(bounds.minX - offset, bounds.minY);
		return new Segment(start, point);
	}

	/**
	 * Determines if a point falls within the bounding box of the polygon.
	 * 
	 * @param point
	 *            Point to test.
	 * @return True if point is within bounds.
	 */
	private boolean inBounds(Point point) {

		if (point.x < bounds.minX || point.x > bounds.maxX) {
			return false;
		}
		if (point.y < bounds.minY || point.y > bounds.maxY) {
			return false;
		}
		return true;
	}

}
