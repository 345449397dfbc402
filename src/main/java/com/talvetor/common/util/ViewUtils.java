/*
 * Shows or hides a view as VISIBLE or GONE, skipping null views and calls that would not change
 * its state.
 */
package com.talvetor.common.util;

import android.view.View;

public class ViewUtils {
	public static void setViewHidden(View v, boolean hide) {
		if (v != null) {
			int oldVisibility = v.getVisibility();
			if (hide && (oldVisibility != View.GONE))
				v.setVisibility(View.GONE);
			else if (!hide && (oldVisibility != View.VISIBLE))
				v.setVisibility(View.VISIBLE);
		}
	}
}
