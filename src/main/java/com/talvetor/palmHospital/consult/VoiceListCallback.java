/*
 * Runs after attachments upload and copies the first attachment's paths into the pending message,
 * then scrolls the chat to the end. Non-type-3 messages are then submitted at once with
 * SubmitRegistrationTask. For type 3, a MediaPlayer is first prepared on the activity's imagePath
 * and handed with the result to VoicePreparedListener.
 */
package com.talvetor.palmHospital.consult;

import android.media.MediaPlayer;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palmHospital.tasks.SubmitRegistrationTask;
import com.talvetor.server.entity.DoctorConsultAttachEntity;

import java.util.List;

/**
 * 回复语音消息的接口
 * 
 */
class VoiceListCallback implements ResultCallback<List<DoctorConsultAttachEntity>> {

    final ConsultDetailActivity activity;

    VoiceListCallback(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<DoctorConsultAttachEntity> result) {
        // Only the first entry is used; an empty list makes get(0) throw.
        activity.pendingMessage.setPathAbbr(result.get(0).getFilePathAbbr());
        activity.pendingMessage.setPath(result.get(0).getFilePath());
        activity.chatListView.setSelection(activity.chatAdapter.getCount());
        // Any type other than 3 is submitted with type argument 2 and the uploaded paths, and
        // ConsultSendCallback receives the outcome.
        if (activity.pendingMessage.getType() != 3) {

            (new SubmitRegistrationTask(activity, activity.consultId, 2, null, result.get(0)
                    .getFilePath(), result.get(0).getFilePathAbbr(), null, new ConsultSendCallback(this))).execute();
        } else {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(activity.imagePath);
                mp.prepareAsync();
                mp.setOnPreparedListener((new VoicePreparedListener(this, result, mp)));
            } catch (Exception ex) {
                // Setup errors release the player and are reported, and nothing is sent in that case.
                ex.printStackTrace();
                mp.release();
                onFailure(ex);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtils.showToast(activity, e.getMessage());
    }
}
