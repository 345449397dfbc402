/*
 * Pager adapter that shows each report image URL as a PhotoView loaded through ImageLoader. Every
 * image view is tagged with its page position. A long press reports that position to the
 * OnImageLongClickListener, and the tag also lets a page's view be found with findViewWithTag.
 */
package com.talvetor.palmHospital.me.report;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.palm.wuhantongji.R;
import com.talvetor.palmHospital.consult.getmultipic.PhotoView;

import java.util.ArrayList;

public class ReportImagePagerAdapter extends PagerAdapter implements View.OnLongClickListener {

    private Context context;
    private ArrayList<String> imageUrls;
    private OnImageLongClickListener listener;

    public ReportImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        // The list is kept by reference, so entries the owner adds show up after
        // notifyDataSetChanged.
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        int size = imageUrls == null ? 0 : imageUrls.size();
        return size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.pager_item_report_detail, null);
        PhotoView iv_img = (PhotoView) view.findViewById(R.id.iv_img);
        com.image.loader.ImageLoader.getInstance(context).displayScaled(imageUrls.get(position), iv_img);
        // The tag is the page position, read back in onLongClick and usable with findViewWithTag.
        iv_img.setTag(position);
        iv_img.setOnLongClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches because instantiateItem returns the inflated page view itself as the key object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so new URLs are picked up.
        return POSITION_NONE;
    }

    public void setOnImageLongClickListener(OnImageLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.iv_img) {
            int position = (Integer) v.getTag();
            if (listener != null) {
                listener.onImageLongClick(position);
            }
        }
        // The long press is consumed even when no listener is set or the id differs.
        return true;
    }
}
