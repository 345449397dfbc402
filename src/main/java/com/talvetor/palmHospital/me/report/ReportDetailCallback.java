/*
 * Turns a fetched report detail into MyReportDetailActivity's state. It splits the comma-separated
 * image URL string into the activity's image list, sets the favourite flag and icon, then builds
 * the gallery. A missing entity or URL, or a failed request, shows the empty state.
 */
package com.talvetor.palmHospital.me.report;

import com.talvetor.common.baseclass.ResultCallback;

class ReportDetailCallback implements ResultCallback<MyReportDetailEntity> {
    final MyReportDetailActivity activity;

    ReportDetailCallback(MyReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyReportDetailEntity myReportEntity) {
        // Called first on every success, before the entity is examined.
        activity.finishWithResult();
        // A null entity, a null URL or an exactly empty URL string shows the empty state.
        if (myReportEntity == null || myReportEntity.getImageUrl() == null
                || "".equals(myReportEntity.getImageUrl())) {
            activity.showEmpty();
            return;
        }
        String imageUrl = myReportEntity.getImageUrl();
        String[] imageUrls = null;
        try {
            // Example: "a.jpg,b.jpg," yields two entries, since String.split drops trailing empty
            // strings. They are appended to the activity's list, not put in place of it.
            imageUrls = imageUrl.split(",");
        } catch (Exception e) {

        }
        if (imageUrls != null && imageUrls.length > 0) {
            for (int i = 0; i < imageUrls.length; i++) {
                activity.imageUrls.add(imageUrls[i]);
            }
        }
        // Only a status of exactly 1 counts as favourited.
        boolean isCollect = myReportEntity.getCollectStatus() == 1 ? true : false;
        activity.isCollect = isCollect;
        activity.updateCollectIcon(activity.isCollect);
        activity.setupGallery();
    }

    @Override
    public void onError(Exception e) {
        activity.showEmpty();
    }
}
