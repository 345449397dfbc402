package com.talvetor.palmHospital.me.report;

import android.view.View;

class ImageLongPressHandler implements OnImageLongClickListener {
    final MyReportDetailActivity activity;

    ImageLongPressHandler(MyReportDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The image is found by the page position the adapter stored as its tag; pager children are
     * not kept in page order.
     */
    @Override
    public void onImageLongClick(int i) {
        View iv_img = activity.viewer.findViewWithTag(i);
        activity.showSaveDialog(iv_img);
    }
}
