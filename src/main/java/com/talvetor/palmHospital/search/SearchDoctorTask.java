/*
 * Fetches one page of doctors that match a keyword through the activity's ServerApi, using the
 * activity's current pageIndex and pageSize. call() performs the fetch. onSuccess casts the result
 * for handleResult, which updates the saved history, the loadingMore flag, the list and the record
 * count. onException hands the error text to the activity.
 */
package com.talvetor.palmHospital.search;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.util.ErrorMessageUtil;
import com.talvetor.server.entity.ExpertSchedule;
import com.talvetor.server.entity.PageData;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

class SearchDoctorTask extends LoadingAsyncTask {

    final SearchDoctorActivity activity;
    private String keyword;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return fetchDoctors();
    }

    @Override
    protected void onSuccess(Object object) throws PackageManager.NameNotFoundException {
        handleResult((PageData<ExpertSchedule>)object);
    }

    protected SearchDoctorTask(SearchDoctorActivity activity, Activity act, String keyword) {
        super(act);
        this.activity = activity;
        this.keyword = keyword;
    }

    public PageData<ExpertSchedule> fetchDoctors() throws OperationFailedException, JSONException {
        return activity.mStub.searchDoctorsByKeyword(keyword, activity.pageIndex,
                activity.pageSize);
    }

    // Saves the keyword to the history only when the search found something.
    protected void handleResult(PageData<ExpertSchedule> pageData)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(pageData);
        if (pageData.getItems().size() != 0)
            activity.saveKeyword(keyword);
        // A first-page result must replace the list, so loadingMore is cleared and onDataLoaded
        // does not append it to older results.
        if (activity.pageIndex == 1) activity.loadingMore = false;
        System.out.println(activity.currentKeyword + "/" + activity.previousKeyword + "/" + activity.loadingMore);
        activity.onDataLoaded(pageData);
        // The header shows getTotalCount() of this result.
        activity.recordCountView.setText(pageData.getTotalCount()+"");
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // The activity shows this message as a toast when results are on screen, or in the empty
        // view otherwise.
        activity.showErrorDialog(ErrorMessageUtil.getErrorMessage(e));
    }
}
