package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorConsultCommentEntity;
import com.talvetor.server.entity.PageData;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads one page of DoctorConsultCommentEntity through listComments and delivers the PageData to
 * the callback.
 */
public class QueryPageTask extends LoadingAsyncTask {

    private String deptId;
    private String expertId;
    private int status;
    private int pageNo;
    private int pageSize;
    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return queryPage();
    }


    public QueryPageTask(Activity activity,
                         String deptId,
                         String expertId,
                         int status,
                         int pageNo,
                         int pageSize,
                         ResultCallback<PageData<DoctorConsultCommentEntity>> callback){
        super(activity);
        this.deptId = deptId;
        this.expertId = expertId;
        // status, pageNo and pageSize are stored as given, with no range check. Paging base
        // and limits are whatever listComments accepts.
        this.status = status;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        setCallback(callback);
    }

    public PageData<DoctorConsultCommentEntity> queryPage() throws OperationFailedException, JSONException {
        return mStub.listComments(deptId, expertId, status, pageNo, pageSize);
    }

}
