/*
 * Supplies the guide ViewPager with one GuideFragment per drawable id in the array. The page count
 * is the array length.
 */
package com.talvetor.palmHospital.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

/**
 * ViewPager适配器
 */
public class GuidePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private int[] imageIds;

    public GuidePagerAdapter(FragmentManager fm, int[] imageIds)
    {
        super(fm);
        this.imageIds = imageIds;
    }

    @Override
    public int getCount()
    {
        return imageIds.length;
    }

    /**
     * 得到每个页面
     */
    @Override
    public Fragment getItem(int arg0)
    {
        Log.i("plq", "arg0 = " + arg0);
        // The position is also passed as the page index, which GuideFragment uses to choose its
        // overlay image.
        return GuideFragment.newInstance(imageIds[arg0], arg0);
    }
}
