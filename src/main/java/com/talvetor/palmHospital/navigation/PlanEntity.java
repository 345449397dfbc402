package com.talvetor.palmHospital.navigation;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.d.polygon.Point;
import com.d.polygon.PolygonBuilder;
import com.d.polygon.PolygonChecker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The in-hospital plan (read by PlanEntityLoader): the plan graphs, each a drawing of regions
 * (polygons) that stand for buildings or for a more detailed graph, and the buildings with their
 * floors and the departments on each floor.
 */
public class PlanEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	final List<Graph> graphs = new ArrayList<Graph>();
	final List<Building> buildings = new ArrayList<Building>();

	/** The graph at index, or null when there is none. */
	public Graph getGraph(int index) {
		return index >= 0 && index < graphs.size() ? graphs.get(index) : null;
	}

	public List<Building> getBuildings() {
		return buildings;
	}

	/** The building of that name, or null. */
	public Building findBuilding(String name) {
		for (Building building : buildings) {
			if (building.name.equals(name))
				return building;
		}
		return null;
	}

	/**
	 * The region of a graph where a building is: the region naming it, or the region that opens a
	 * graph naming it. Null when the graph doesn't show the building.
	 */
	public Region findRegion(int graphIndex, String buildingName) {
		Graph graph = getGraph(graphIndex);
		if (graph == null)
			return null;
		for (Region region : graph.regions) {
			if (region.hasBuilding(buildingName))
				return region;
		}
		for (Region region : graph.regions) {
			Graph detail = getGraph(region.graph);
			if (detail != null && detail != graph) {
				for (Region inner : detail.regions) {
					if (inner.hasBuilding(buildingName))
						return region;
				}
			}
		}
		return null;
	}

	/**
	 * The departments whose name contains the keyword, building by building, floor by floor. An
	 * empty keyword matches none.
	 */
	public List<Dept> searchDepts(String keyword) {
		List<Dept> result = new ArrayList<Dept>();
		if (keyword == null || keyword.length() == 0)
			return result;
		String key = keyword.toLowerCase();
		for (Building building : buildings) {
			for (Floor floor : building.floors) {
				for (Dept dept : floor.depts) {
					if (dept.deptName.toLowerCase().contains(key))
						result.add(dept);
				}
			}
		}
		return result;
	}

	/**
	 * A drawing of the plan: its size in plan units and its regions.
	 */
	public static class Graph implements Serializable {
		private static final long serialVersionUID = 1L;

		String name;
		float width;
		float height;
		final List<Region> regions = new ArrayList<Region>();

		public String getName() {
			return name;
		}

		public float getWidth() {
			return width;
		}

		public float getHeight() {
			return height;
		}

		public List<Region> getRegions() {
			return regions;
		}

		/** The region under a point of the graph (plan units), or null. */
		public Region findRegion(float x, float y) {
			Point point = new Point(x, y);
			for (Region region : regions) {
				if (region.getChecker().contains(point))
					return region;
			}
			return null;
		}
	}

	/**
	 * A polygon of a graph (vertices x0,y0,x1,y1,... in plan units) standing either for one or more
	 * buildings or, when graph is 0 or more, for the graph of that index.
	 */
	public static class Region implements Serializable {
		private static final long serialVersionUID = 1L;

		String name;
		float[] points;
		String[] buildings = new String[0];
		int graph = -1;
		private transient PolygonChecker checker;

		public String getName() {
			return name;
		}

		public float[] getPoints() {
			return points;
		}

		public String[] getBuildings() {
			return buildings;
		}

		/** The index of the graph this region opens, or -1. */
		public int getGraph() {
			return graph;
		}

		boolean hasBuilding(String buildingName) {
			for (String b : buildings) {
				if (b.equals(buildingName))
					return true;
			}
			return false;
		}

		PolygonChecker getChecker() {
			if (checker == null) {
				PolygonBuilder builder = PolygonChecker.builder();
				for (int i = 0; i + 1 < points.length; i += 2) {
					builder.addPoint(new Point(points[i], points[i + 1]));
				}
				checker = builder.build();
			}
			return checker;
		}
	}

	public static class Building implements Serializable {
		private static final long serialVersionUID = 1L;

		public String name;
		final List<Floor> floors = new ArrayList<Floor>();

		public List<Floor> getFloors() {
			return floors;
		}
	}

	public static class Floor implements Serializable {
		private static final long serialVersionUID = 1L;

		String name;
		final List<Dept> depts = new ArrayList<Dept>();

		/** The floor and its departments, e.g. "2F  消化内科、呼吸内科". */
		public String getName() {
			StringBuilder sb = new StringBuilder(name);
			for (int i = 0; i < depts.size(); i++) {
				sb.append(i == 0 ? "  " : "、").append(depts.get(i).deptName);
			}
			return sb.toString();
		}

		/** getName() with every occurrence of name in the given colour. */
		public CharSequence getHighlightedName(int color, String name) {
			String text = getName();
			SpannableString span = new SpannableString(text);
			if (name != null && name.length() > 0) {
				int start = text.indexOf(name);
				while (start >= 0) {
					span.setSpan(new ForegroundColorSpan(color), start, start + name.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					start = text.indexOf(name, start + name.length());
				}
			}
			return span;
		}
	}

	public static class Dept implements Serializable {
		private static final long serialVersionUID = 1L;

		String deptName;
		String buildingName;
		String floor;

		public String getDeptName() {
			return deptName;
		}

		public String getBuildingName() {
			return buildingName;
		}

		/** The building and floor, e.g. "门诊楼 2F". */
		public String getFloorName() {
			return buildingName + " " + floor;
		}
	}
}
