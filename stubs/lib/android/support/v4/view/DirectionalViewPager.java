// Stand-in for Jake Wharton's DirectionalViewPager (android.support.v4.view.DirectionalViewPager), which the
// support-v4 r7 jar does not hold: a support ViewPager with an orientation setting. Pages move
// horizontally, the only orientation the app asks for (0); the setting is kept.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class DirectionalViewPager extends ViewPager {

	private int orientation;

	public DirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 0 = horizontal, 1 = vertical. */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
