/*
 * Finishes a voice upload. On success it stops and releases the player, then records the length
 * and returned id on the pending message, appends the message and refreshes the chat. Failure only
 * shows a toast.
 */
package com.talvetor.palmHospital.consult;

import android.media.MediaPlayer;

import com.talvetor.common.baseclass.ResultCallback;
import com.talvetor.common.util.ToastUtils;

class VoiceUploadCallback implements ResultCallback<String> {

    final VoicePreparedListener parent;
    private final MediaPlayer player;

    VoiceUploadCallback(VoicePreparedListener voicepreparedlistener, MediaPlayer mediaplayer) {
        parent = voicepreparedlistener;
        player = mediaplayer;
    }

    @Override
    public void onSuccess(String string) {
        if (player != null) {
            player.stop();
            player.release();
        }
        // The length is stored as plain digits, so 12 becomes "12", which the chat adapter shows
        // as 12″.
        parent.owner.activity.pendingMessage.setVoiceTime((new StringBuilder(String.valueOf(parent.owner.activity.requestCode))).toString());
        parent.owner.activity.pendingMessage.setConsultMsgId(string);
        parent.owner.activity.messages.add(parent.owner.activity.pendingMessage);
        parent.owner.activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Exception exception) {
        ToastUtils.show(parent.owner.activity, exception.getMessage());
    }
}
