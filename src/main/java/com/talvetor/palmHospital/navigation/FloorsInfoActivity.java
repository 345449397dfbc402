/*
 * Hosts the floor graph. It measures the screen and action bar into a ScreenInfo and hands that,
 * with the graph index from the intent, to a FloorsGraphFragment placed in the layout. onCreate
 * sets the content view and action bar before measuring, because getActionBarHeight reads the
 * support action bar. The fragment is added only on a fresh start; after recreation the fragment
 * manager restores it.
 */
package com.talvetor.palmHospital.navigation;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.navigation.entry.ScreenInfo;

import roboguice.inject.InjectExtra;

public class FloorsInfoActivity extends PushAwareActivity implements View.OnClickListener {

    /**
     * 默认索引
     */
    @InjectExtra(value = "gragh_index", optional = true) private int graphIndex;

    /**
     * Filled by initScreenInfo before the fragment is created and then passed to it; it is public,
     * so other code can read the same measurements.
     */
    public ScreenInfo screenInfo = new ScreenInfo();    //屏幕信息
    private void initContentView() {
        setContentView(R.layout.navigation_floorsinfo_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        setupActionBar();
        initScreenInfo();
        addFloorsFragment(savedInstanceState);

    }

    private void setupActionBar() {
        ActionBarUtil.setupBackTitleRes(this, getSupportActionBar(), R.string.floor_navigation);
    }
    /**
     * 获取屏幕信息
     */
    private void initScreenInfo() {
        WindowManager wm = getWindowManager();
        screenInfo.setWidth(wm.getDefaultDisplay().getWidth());
        screenInfo.setHeight(wm.getDefaultDisplay().getHeight());
        // 25 dp converted to pixels and rounded up: at density 1.5, 25 × 1.5 = 37.5 becomes 38,
        // and at density 3 it is exactly 75.
        screenInfo.setStatusBarHeight((int)Math.ceil(25 * getResources().getDisplayMetrics().density));
        screenInfo.setActionBarHeight(getActionBarHeight());
    }

    /**
     * Prefers the action bar's height. When that is 0, the height is read from the theme's
     * actionBarSize, and it stays 0 if the theme lacks it.
     */
    private int getActionBarHeight() {
        // This runs from onCreate, before the bar has been laid out, so the value is usually 0 and
        // the theme value gets used.
        int actionBarHeight = getSupportActionBar().getHeight();
        if (actionBarHeight == 0) {
            TypedValue tv = new TypedValue();
            // From Honeycomb on, the platform attribute is read; older versions resolve the app's
            // own R.attr.actionBarSize instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                }
            } else {
                if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                            .getDisplayMetrics());
            }
        }
        return actionBarHeight;
    }

    private void addFloorsFragment(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the existing fragment, so committing again
        // would needlessly recreate it with a fresh ScreenInfo.
        if (savedInstanceState == null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.floors_navigation_layout, FloorsGraphFragment.newInstance(graphIndex,screenInfo)).commit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }
}
