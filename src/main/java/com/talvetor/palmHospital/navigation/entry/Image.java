package com.talvetor.palmHospital.navigation.entry;

/**
 * One picture of a gallery: its position and the name of its file in the assets.
 */
public class Image {
	private int index;
	private String name;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
