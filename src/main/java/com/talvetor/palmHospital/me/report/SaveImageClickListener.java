/*
 * Dialog button action that saves the chosen image view's current bitmap to the gallery, shows a
 * confirmation toast and closes the dialog.
 */
package com.talvetor.palmHospital.me.report;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.talvetor.common.util.BitmapSaver;
import com.talvetor.common.util.ToastUtils;

class SaveImageClickListener implements View.OnClickListener {
    final MyReportDetailActivity activity;
    private final View imageView;
    private final Dialog dialog;

    SaveImageClickListener(MyReportDetailActivity activity1, View imageView1, Dialog dialog1) {
        activity = activity1;
        imageView = imageView1;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        // imageView must be an ImageView, since it is cast here before its bitmap is taken.
        BitmapSaver.saveBitmapToGallery(activity, BitmapSaver.getBitmapFromView((ImageView) imageView));
        ToastUtils.showToast(activity, "保存成功");
        dialog.dismiss();
    }
}
