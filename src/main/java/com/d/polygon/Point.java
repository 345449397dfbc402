package com.d.polygon;

/**
 * A point of the plane, in the same units as the polygon's vertices.
 */
public class Point {

	public float x;

	public float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
