package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Fetches the last used card number for userId and id. withSwirl goes to the base constructor
 * unchanged, unlike the other tasks, which use the one-argument form.
 */
public class GetSecureTokenTask extends LoadingAsyncTask {

    @Inject
    protected ServerApi mStub;

    private String userId;
    private Long id;
    public GetSecureTokenTask(Activity activity, String userId, Long id,
                              ResultCallback<String> callback, boolean withSwirl) {
        super(activity, withSwirl);
        this.userId = userId;
        this.id = id;
        setCallback(callback);
    }

    /**
     * The card number is returned as the server gives it, and reaches the callback set in the
     * constructor.
     */
    public String fetchSecureToken() throws OperationFailedException, JSONException {
        return mStub.getLastUsedCard(userId, id);
    }

    @Override
    public Object call() throws OperationFailedException, JSONException{
        return fetchSecureToken();
    }
}
