// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapBaseIndoorMapInfo): the indoor map (building) the
// map is focused on, its floors and the floor shown.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class MapBaseIndoorMapInfo {
	final String id;
	final ArrayList<String> floors;
	String curFloor;
	LatLng centre;
	double radius;

	MapBaseIndoorMapInfo(String id, ArrayList<String> floors, String curFloor) {
		this.id = id;
		this.floors = floors;
		this.curFloor = curFloor;
	}

	public String getID() {
		return id;
	}

	public ArrayList<String> getFloors() {
		return floors;
	}

	public String getCurFloor() {
		return curFloor;
	}

	public enum SwitchFloorError {
		SWITCH_OK, FLOOR_OVERLFLOW, FOCUSED_ID_ERROR
	}
}
