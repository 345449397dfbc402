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

    private String cityCode;
    private String deptCode;
    private int pageIndex;
    private int pageSize;
    private int dateType;
    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return queryPage();
    }


    public QueryPageTask(Activity activity,
                         String cityCode,
                         String deptCode,
                         int pageIndex,
                         int pageSize,
                         int dateType,
                         ResultCallback<PageData<DoctorConsultCommentEntity>> callback){
        super(activity);
        this.cityCode = cityCode;
        this.deptCode = deptCode;
        // pageIndex, pageSize and dateType are stored as given, with no range check. Paging base
        // and limits are whatever listComments accepts.
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.dateType = dateType;
        setCallback(callback);
    }

    public PageData<DoctorConsultCommentEntity> queryPage() throws OperationFailedException, JSONException {
        return mStub.listComments(cityCode, deptCode, pageIndex, pageSize, dateType);
    }

}
