/*
 * Uploads a new head image and returns the refreshed profile. call writes the constructor's bitmap
 * to a cache file as a JPEG at quality 100, then sends that file through
 * ServerApi.uploadHeadImage. If the upload is accepted, it fetches the profile again with
 * getPersonalInfo. onSuccess runs the base handling and then forwards the result to the optional
 * PersonalInfoListener. An exception thrown anywhere in call reaches the listener through
 * onException instead.
 */
package com.talvetor.palmHospital.me;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.util.FileUtil;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the bitmap to a cache JPEG, passes the file to uploadHeadImage, then fetches the
 * refreshed profile.
 */
public class HeadImageUploadTask extends LoadingAsyncTask {
    /**
     * Server stub used for both the upload and the profile refetch.
     */
    @Inject
    private ServerApi mStub;

    /**
     * Used only to look up the error text when there is no bitmap.
     */
    private Activity activity;
    private PersonalInfoListener callback;
    private Bitmap bitmap;

    @Override
    public Object call() throws Exception {
        return uploadHeadImage();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException {
        notifyUploaded((PersonalInfo) o);
    }

    protected HeadImageUploadTask(Activity activity, Bitmap bitmap, PersonalInfoListener callback) {
        super(activity);
        this.activity = activity;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    public PersonalInfo uploadHeadImage() throws Exception {
        // The same cache file name is used on every upload, so each run replaces the image written
        // by the previous one.
        File zoomImageFile = FileUtil.getCacheFile("head_img_zoom.jpg", 1);
        saveBitmap(zoomImageFile, bitmap);
        // When uploadHeadImage returns false the result is null, and notifyUploaded hands that null
        // to the listener.
        if (mStub.uploadHeadImage(zoomImageFile)) {
            return mStub.getPersonalInfo();
        }
        return null;
    }


    /**
     * The base success handling runs first, then the listener; a null personalInfo is passed
     * through unchanged.
     */
    protected void notifyUploaded(PersonalInfo personalInfo)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(personalInfo);
        if (callback != null) {
            callback.onSuccess(personalInfo);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (callback != null) {
            callback.onException(e);
        }
    }

    /**
     * 保存bitmap位图到文件
     * @param file
     *            保存成的文件
     * @param mBitmap
     *            位图
     */
    private void saveBitmap(File file, Bitmap mBitmap) throws Exception {

        // A null bitmap, such as one the caller could not decode, fails the task with a localized
        // message instead of writing an empty file.
        if (mBitmap == null) {
            throw new Exception(
                    activity.getString(R.string.image_not_find));
        }
        // Any earlier file at this path is removed before a new stream is opened on it.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        out = new FileOutputStream(file);
        // The finally block closes the stream even if compress throws, and the exception then
        // keeps propagating out of call.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }


}
