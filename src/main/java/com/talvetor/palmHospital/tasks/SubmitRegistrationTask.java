/*
 * Sends a patient's details in one replyMessage request and returns its String as the task's
 * result. The short constructor leaves remark and paymentInfo null; the long one also stores a
 * remark and a ConsultMessage. When that message is present and type is 3, submit() first sets its
 * file from FileUtil.downloadFile(phone), then sends the request.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.LoadingAsyncTask;
import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.FileUtil;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ConsultMessage;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class SubmitRegistrationTask extends LoadingAsyncTask {

    private String token;

    private  int type;

    private String cardNo;

    private String phone;

    private String name;

    private String idCard;

    /**
     * Null after the short constructor, so replyMessage then receives null as remark.
     */
    private String remark;

    /**
     * This is the caller's own ConsultMessage; submit() changes it through setFile but does not
     * pass it to replyMessage.
     */
    private ConsultMessage paymentInfo;

    @Inject private ServerApi mStub;

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return submit();
    }

    public SubmitRegistrationTask(Activity activity,
                           String token,
                           int type,
                           String cardNo,
                           String phone,
                           String name,
                           String idCard,
                           ResultCallback<String> callback){
        super(activity);
        this.token = token;
        this.type = type;
        this.cardNo = cardNo;
        this.phone = phone;
        this.name = name;
        this.idCard = idCard;
        setCallback(callback);
    }

    /**
     * The parameter order differs from the assignment order: remark comes before request, which is
     * stored as paymentInfo.
     */
    public SubmitRegistrationTask(Activity activity,
                                  String token,
                                  int type,
                                  String cardNo,
                                  String phone,
                                  String name,
                                  String idCard,
                                  String remark,
                                  ConsultMessage request,
                                  ResultCallback<String> callback){
        super(activity);
        this.token = token;
        this.type = type;
        this.cardNo = cardNo;
        this.phone = phone;
        this.name = name;
        this.idCard = idCard;
        this.paymentInfo = request;
        this.remark = remark;
        setCallback(callback);
    }

    public String submit() throws OperationFailedException, JSONException {
        // The file step needs both a ConsultMessage and type 3. It runs before replyMessage, so an
        // exception thrown there ends submit() before the request is sent.
        if(paymentInfo != null){
            if(type == 3){
                // downloadFile receives the phone string, and its return value becomes the
                // message's file.
                paymentInfo.setFile(FileUtil.downloadFile(phone));
            }
        }
        // The argument order is token, type, cardNo, phone, name, idCard, remark; after the short
        // constructor the last is null.
        return mStub.replyMessage(token, type, cardNo, phone, name, idCard, remark);
    }

}
