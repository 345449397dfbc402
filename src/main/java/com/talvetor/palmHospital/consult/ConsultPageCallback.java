/*
 * Fills the activity's session and message list from the first message load started by
 * ConsultInfoCallback, then builds the chat list with initChatList. A null result or a failure
 * replaces both with new empty objects so the list is still built. A failure also shows the error
 * message in a toast.
 */
package com.talvetor.palmHospital.consult;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.ConsultMessage;
import com.talvetor.server.entity.DoctorConsultMessage;

import java.util.LinkedList;

/**
 * 从服务器加载咨询消息的接口
 * 
 */
class ConsultPageCallback implements ResultCallback<DoctorConsultMessage> {

    /**
     * The info callback that started the load; its activity field is the screen.
     */
    final ConsultInfoCallback activity;

    ConsultPageCallback(ConsultInfoCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorConsultMessage msg) {
        if (msg != null) {
            activity.activity.session = msg;
            activity.activity.messages = msg.getConsultMessages();
        } else {
            activity.activity.session = new DoctorConsultMessage();
            activity.activity.messages = new LinkedList<ConsultMessage>();
        }
        activity.activity.initChatList();
    }

    @Override
    public void onFailure(Exception e) {
        activity.activity.session = new DoctorConsultMessage();
        activity.activity.messages = new LinkedList<ConsultMessage>();
        activity.activity.initChatList();
        ToastUtils.showToast(activity.activity, e.getMessage());
    }
}
