/*
 * Parses the plan JSON from the app's assets into a PlanEntity and caches it in a static field.
 * After the first successful parse, load() returns that same instance without reading the asset
 * again. load() is synchronized, so concurrent first callers wait and then share one instance.
 * readAsset() collects the asset's bytes and decodes them as UTF-8, and parse() walks the graphs
 * and then the buildings, copying JSON fields into the nested PlanEntity types. Read and parse
 * errors come back as IllegalStateException and leave the cache null, so a later call tries again.
 */
package com.talvetor.palmHospital.navigation;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the in-hospital plan from the assets (navigation_plan.json), once per process:
 * <pre>
 * {"graphs": [{"name", "width", "height",
 *              "regions": [{"name", "points": [x0, y0, x1, y1, ...], "buildings": [names] or "graph": index}]}],
 *  "buildings": [{"name", "floors": [{"name", "depts": [names]}]}]}
 * </pre>
 */
public class PlanEntityLoader {
	static final String PLAN_FILE = "navigation_plan.json";

	/**
	 * Shared by all callers and assigned only after parse() returns, so a failed read or parse
	 * leaves it null.
	 */
	private static PlanEntity plan;

	public static synchronized PlanEntity load(Context context) {
		if (plan == null) {
			try {
				plan = parse(new JSONObject(readAsset(context, PLAN_FILE)));
			} catch (IOException e) {
				throw new IllegalStateException("cannot read " + PLAN_FILE, e);
			} catch (JSONException e) {
				throw new IllegalStateException("cannot parse " + PLAN_FILE, e);
			}
		}
		return plan;
	}

	private static String readAsset(Context context, String name) throws IOException {
		InputStream in = context.getAssets().open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read() blocks until at least one byte is available or returns -1 at the end, so the
			// loop stops exactly at the end of the asset.
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			// Decoding happens only after all bytes are gathered, so a multi-byte UTF-8 character
			// split across two 4096-byte reads still decodes correctly.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Required keys use get*, which throws JSONException when a key is absent or of the wrong
	 * type; only a region's buildings and graph may be left out.
	 */
	static PlanEntity parse(JSONObject json) throws JSONException {
		PlanEntity entity = new PlanEntity();
		JSONArray graphs = json.getJSONArray("graphs");
		for (int i = 0; i < graphs.length(); i++) {
			JSONObject g = graphs.getJSONObject(i);
			PlanEntity.Graph graph = new PlanEntity.Graph();
			graph.name = g.getString("name");
			graph.width = (float) g.getDouble("width");
			graph.height = (float) g.getDouble("height");
			JSONArray regions = g.getJSONArray("regions");
			for (int j = 0; j < regions.length(); j++) {
				JSONObject r = regions.getJSONObject(j);
				PlanEntity.Region region = new PlanEntity.Region();
				region.name = r.getString("name");
				JSONArray points = r.getJSONArray("points");
				// Points stay flat as x,y pairs in plan units; for example, [0,0, 100,0, 100,50]
				// gives a triangle with three corners.
				region.points = new float[points.length()];
				for (int k = 0; k < points.length(); k++)
					region.points[k] = (float) points.getDouble(k);
				// A region may list building names, give a graph index, or give neither; with
				// neither, buildings stays null and graph is -1.
				JSONArray names = r.optJSONArray("buildings");
				if (names != null) {
					region.buildings = new String[names.length()];
					for (int k = 0; k < names.length(); k++)
						region.buildings[k] = names.getString(k);
				}
				region.graph = r.optInt("graph", -1);
				graph.regions.add(region);
			}
			entity.graphs.add(graph);
		}
		JSONArray buildings = json.getJSONArray("buildings");
		for (int i = 0; i < buildings.length(); i++) {
			JSONObject b = buildings.getJSONObject(i);
			PlanEntity.Building building = new PlanEntity.Building();
			building.name = b.getString("name");
			JSONArray floors = b.getJSONArray("floors");
			for (int j = 0; j < floors.length(); j++) {
				JSONObject f = floors.getJSONObject(j);
				PlanEntity.Floor floor = new PlanEntity.Floor();
				floor.name = f.getString("name");
				JSONArray depts = f.getJSONArray("depts");
				for (int k = 0; k < depts.length(); k++) {
					PlanEntity.Dept dept = new PlanEntity.Dept();
					dept.deptName = depts.getString(k);
					// Each department keeps copies of its building and floor names, so a search
					// result can locate its building later without walking the tree.
					dept.buildingName = building.name;
					dept.floor = floor.name;
					floor.depts.add(dept);
				}
				building.floors.add(floor);
			}
			entity.buildings.add(building);
		}
		return entity;
	}
}
