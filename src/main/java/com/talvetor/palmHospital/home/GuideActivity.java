/*
 * Runs the guide as a horizontal pager of images, with up to five dot indicators and a button for
 * leaving the guide. Page images are named in a string array and resolved to drawable ids at
 * runtime. The page count then decides how many dots stay visible and go into indicators. Each
 * page change sets the dots' drawable levels and shows the button only on the last dot's page. The
 * type extra picks the button's action: "fromSetting" gets GuideSkipListener, and anything else,
 * including a missing extra, gets GuideEnterListener.
 */
package com.talvetor.palmHospital.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.DirectionalViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talvetor.common.baseclass.PushAwareActivity;
import com.talvetor.palm.wuhantongji.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends PushAwareActivity implements ViewPager.OnPageChangeListener {
    private DirectionalViewPager viewPager;
    private Button passButton;
    private ImageView indicator01;
    private ImageView indicator02;
    private ImageView indicator03;
    private ImageView indicator04;
    private ImageView indicator05;
    /**
     * Visible dots in page order, so index i matches pager position i. Filled once by
     * hideIndicators.
     */
    private final List<ImageView> indicators = new ArrayList<ImageView>();
    /**
     * Null when the intent has no type extra. Only the exact value "fromSetting" changes the
     * button's listener.
     */
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent receivedIntent = getIntent();
        if (receivedIntent != null) {
            type = receivedIntent.getStringExtra("type");
        }
        initViews();
        setupPager();
    }

    private void initViews(){
        setContentView(R.layout.activity_guide);
        viewPager = (DirectionalViewPager)findViewById(R.id.pager);
        passButton = (Button)findViewById(R.id.pass_guide);
        indicator01 = (ImageView)findViewById(R.id.imgIndication_01);
        indicator02 = (ImageView)findViewById(R.id.imgIndication_02);
        indicator03 = (ImageView)findViewById(R.id.imgIndication_03);
        indicator04 = (ImageView)findViewById(R.id.imgIndication_04);
        indicator05 = (ImageView)findViewById(R.id.imgIndication_05);
    }

    private void setupPager() {
        final String[]resourceNames = getResources().getStringArray(R.array.guide_pics);
        final int pageCount = resourceNames.length;
        final int[]resIds = new int[pageCount];

        final String packageName = getPackageName();
        for (int i=0; i<pageCount; i++) {
            // getIdentifier returns 0 when no drawable has that name in this package, so a wrong
            // name in the array yields a page whose id is 0.
            resIds[i] = getResources().getIdentifier(
                    resourceNames[i], "drawable", packageName);
        }

        // Must run before updateIndicators(0) below, which reads the list this call fills.
        hideIndicators(pageCount);

        // 0: horizontal paging
        viewPager.setOrientation(0);
        viewPager.setAdapter(new GuidePagerAdapter(
                getSupportFragmentManager(),resIds));
        viewPager.setOnPageChangeListener(this);

        if ("fromSetting".equals(type)) {
            passButton.setOnClickListener(new GuideSkipListener(this));
        }else {
            passButton.setOnClickListener(new GuideEnterListener(this));
        }

        updateIndicators(0);
    }


    /**
     * Maps the page count to visible dots. Three pages hide dots 4 and 5 and add dots 1 to 3 to
     * the list. One page hides all five and leaves the list empty. Zero pages, or five and more,
     * keep all five.
     */
    private void hideIndicators(int pageCount) {
        switch (pageCount) {
            case 1:
                indicator01.setVisibility(View.GONE);
                indicator02.setVisibility(View.GONE);
                indicator03.setVisibility(View.GONE);
                indicator04.setVisibility(View.GONE);
                indicator05.setVisibility(View.GONE);
                break;
            case 2:
                indicator03.setVisibility(View.GONE);
                indicator04.setVisibility(View.GONE);
                indicator05.setVisibility(View.GONE);
                indicators.add(indicator01);
                indicators.add(indicator02);
                break;
            case 3:
                indicator04.setVisibility(View.GONE);
                indicator05.setVisibility(View.GONE);
                indicators.add(indicator01);
                indicators.add(indicator02);
                indicators.add(indicator03);
                break;
            case 4:
                indicator05.setVisibility(View.GONE);
                indicators.add(indicator01);
                indicators.add(indicator02);
                indicators.add(indicator03);
                indicators.add(indicator04);
                break;
            // With more than five pages, positions 5 and up have no dot, so no dot is highlighted
            // for them.
            default:
                indicators.add(indicator01);
                indicators.add(indicator02);
                indicators.add(indicator03);
                indicators.add(indicator04);
                indicators.add(indicator05);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) { }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) { }

    @Override
    public void onPageSelected(int position) {
        updateIndicators(position);
    }

    private void updateIndicators(int position) {
        final int count = indicators.size();
        for (int i=0; i<count; i++) {
            final Drawable d = indicators.get(i).getDrawable();
            // level 1 highlights the current page's indicator
            if (position == i) {
                d.setLevel(1);
            } else {
                d.setLevel(0);
            }
        }

        // The button is visible on the last dot's position and always when the list is empty. With
        // 3 dots it shows only at position 2. With one page (empty list) it is visible from the
        // start.
        if (count != 0 && position !=count - 1) {
            passButton.setVisibility(View.INVISIBLE);
        } else {
            passButton.setVisibility(View.VISIBLE);
        }
    }
}
