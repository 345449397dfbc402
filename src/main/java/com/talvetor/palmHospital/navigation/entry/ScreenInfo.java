/*
 * Holds pixel sizes with plain getters and setters. Being Serializable lets it travel inside a
 * Bundle as a fragment argument.
 */
package com.talvetor.palmHospital.navigation.entry;

import java.io.Serializable;

/**
 * Screen measurements in pixels, handed from an activity to the plan fragments it shows (as the
 * "screen_info" argument).
 */
public class ScreenInfo implements Serializable {
	/**
	 * An explicit version id; if it changes, instances serialized under the old id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int width;
	private int height;
	private int statusBarHeight;
	private int actionBarHeight;
	private int titleHeight;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setStatusBarHeight(int statusBarHeight) {
		this.statusBarHeight = statusBarHeight;
	}

	public int getActionBarHeight() {
		return actionBarHeight;
	}

	public void setActionBarHeight(int actionBarHeight) {
		this.actionBarHeight = actionBarHeight;
	}

	public int getTitleHeight() {
		return titleHeight;
	}

	public void setTitleHeight(int titleHeight) {
		this.titleHeight = titleHeight;
	}
}
