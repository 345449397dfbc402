/*
 * Fetches one advice article for DetailAdviceActivity and writes its title and content into that
 * activity's views. If anything fails, it shows an error toast and closes the activity. The task
 * holds the activity and reads its fields (the advice item, page number, page count and server
 * API) when call runs.
 */
package com.talvetor.palmHospital.healthInformation;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.util.ErrorMessageUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.AdviceEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

class AdviceDetailTask extends LoadingAsyncTask {
    final DetailAdviceActivity activity;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        // The returned object comes back to onSuccess, which casts it to AdviceEntity, so this
        // must stay an AdviceEntity.
        return loadAdvice();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        showAdvice((AdviceEntity) result);
    }

    protected AdviceDetailTask(DetailAdviceActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    public AdviceEntity loadAdvice() throws OperationFailedException, JSONException {
        // Sends the tapped list item together with the current page number and page count that the
        // list fragment put into the intent.
        return activity.serverApi.fetchAdvice(activity.advice,
                activity.currentPageNum, activity.pageCount);
    }

    protected void showAdvice(AdviceEntity advice) throws PackageManager.NameNotFoundException {
        super.onSuccess(advice);
        activity.titleView.setText(advice.title);
        activity.contentView.setText(advice.content);
    }

    @Override
    protected void onException(Exception ex) {
        super.onException(ex);
        // The toast text comes from ErrorMessageUtil for this exception. The activity then
        // finishes because it has no article to show.
        ToastUtils.showToast(activity, ErrorMessageUtil.getErrorMessage(ex));
        activity.finish();
    }
}
