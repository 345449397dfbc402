/*
 * Uploads a list of files in one uploadFiles request: the constructor keeps the list and registers
 * the callback, and call() returns upload()'s DoctorConsultAttachEntity list as the task's result.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorConsultAttachEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UploadFilesTask extends LoadingAsyncTask {

    /**
     * Kept by reference, not copied, so changes the caller makes to the list before upload() runs
     * reach uploadFiles.
     */
    private ArrayList<File> files;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return upload();
    }

    public UploadFilesTask(Activity activity,
                           ArrayList<File> files,
                           ResultCallback<List<DoctorConsultAttachEntity>> callback){
        super(activity);
        this.files = files;
        setCallback(callback);
    }

    public List<DoctorConsultAttachEntity> upload() throws OperationFailedException, JSONException {
        // Exceptions from the upload pass out through call().
        return mStub.uploadFiles(files);
    }
}
