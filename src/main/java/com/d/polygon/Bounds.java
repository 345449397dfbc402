package com.d.polygon;

class Bounds {
	
	/**
	 * Maximum x value of the polygon.
	 */
	public float maxX = Float.NEGATIVE_INFINITY;
	
	/**
	 * Minimum x value of the polygon.
	 */
	public float minX = Float.NEGATIVE_INFINITY;
	
	/**
	 * Maximum y value of the polygon.
	 */
	public float maxY = Float.NEGATIVE_INFINITY;
	
	/**
	 * Minimum y value of the polygon.
	 */
	public float minY = Float.NEGATIVE_INFINITY;

}
