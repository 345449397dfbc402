/*
 * Sends the feedback content, phone and email to the server off the UI thread through the injected
 * ServerApi. submit() discards any server answer and returns null. On success the task runs the
 * base success handling, shows a sent toast and finishes the FeedbackActivity that created it.
 */
package com.talvetor.palmHospital.me.setting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.wuhantongji.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

class FeedbackSubmitTask extends LoadingAsyncTask {

    @Inject
    private ServerApi mStub;
    final FeedbackActivity feedbackActivity;
    private String content;
    private String phone;
    private String email;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submit();
    }

    @Override
    protected void onSuccess(Object result) throws PackageManager.NameNotFoundException {
        // submit() always returns null, and casting null to String cannot fail.
        handleSuccess((String) result);
    }

    protected FeedbackSubmitTask(FeedbackActivity activity, Activity progress, String content,
            String phone, String email) {
        // progress is the activity the base task uses for its loading display, and
        // feedbackActivity is the one finished on success. FeedbackActivity passes itself for
        // both.
        super(progress);
        feedbackActivity = activity;
        this.content = content;
        this.phone = phone;
        this.email = email;
    }

    public String submit() throws OperationFailedException, JSONException {

        mStub.submitFeedback(content, phone, email);
        return null;
    }

    protected void handleSuccess(String result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        Resources r = feedbackActivity.getResources();
        String sendSuc = r.getString(R.string.person_center_back_send_succeed);
        ToastUtils.showToast(getActivity(), sendSuc);
        feedbackActivity.finish();
    }
}
