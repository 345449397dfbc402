package com.talvetor.palmHospital.me.report;

import android.view.View;

import com.talvetor.palm.wuhantongji.R;

class ImageLongPressHandler implements OnImageLongClickListener {
    final MyReportDetailActivity activity;

    ImageLongPressHandler(MyReportDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The position i is not used. The image comes from the pager child at the current item index.
     */
    @Override
    public void onImageLongClick(int i) {
        View v = activity.viewer.getChildAt(activity.viewer.getCurrentItem());
        View iv_img = v.findViewById(R.id.iv_img);
        MyReportDetailActivity.showSaveDialog(activity, iv_img);
    }
}
