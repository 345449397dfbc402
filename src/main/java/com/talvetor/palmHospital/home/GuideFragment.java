/*
 * One page of the guide pager. The adapter passes a background drawable id and the page index as
 * arguments. The fragment shows that background plus an overlay image chosen by the index.
 */
package com.talvetor.palmHospital.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvetor.palm.wuhantongji.R;

/**
 * 引导页Fragment
 */
public class GuideFragment extends Fragment {

    /**
     * Packs both values into the arguments bundle so they survive fragment re-creation.
     * onViewCreated reads them back under the same two keys.
     */
    public static GuideFragment newInstance(int img, int index) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("img", img);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 在我们的Fragment里面，没有图片源数据，只有一个id，表示图片资源，然后把他显示出来
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_guide, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        int img = getArguments().getInt("img");
        // -1 means "no overlay". Any image view whose id is still -1 after the switch is hidden
        // instead of filled.
        int img2 = -1;
        int img3 = -1;
        int index = getArguments().getInt("index");

        // Index 0 and index 1 fill the second image view, and index 2 fills the first. Any other
        // index, such as 3, leaves both values at -1 and hides both views.
        switch (index) {
            case 0:
                img2 = R.drawable.guide_1_ic2;
                break;
            case 1:
                img2 = R.drawable.guide_2_ic2;
                break;
            case 2:
                img3 = R.drawable.guide_3_ic1;
                break;
            default:
                break;
        }
        RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.layout);
        ImageView imgView3 = (ImageView)view.findViewById(R.id.imageView1);
        ImageView imgView2 = (ImageView)view.findViewById(R.id.imageView2);
        if (img3 == -1) {
            imgView3.setVisibility(View.GONE);
        } else {
            imgView3.setImageResource(img3);
        }

        if(img2 == -1) {
            imgView2.setVisibility(View.GONE);
        } else {
            imgView2.setImageResource(img2);
        }
        // The background comes from the "img" argument and is applied for every index, including
        // indexes with no overlay.
        layout.setBackgroundResource(img);
    }
}
