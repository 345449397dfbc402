/*
 * Runs once a recorded voice clip is prepared and stores the clip length in seconds on the
 * activity as requestCode. It then starts a SubmitRegistrationTask for the consult with type 3,
 * the first list entry's file path and mp3 path, the length as text and the pending message.
 * voiceList must therefore be non-empty. The task's result goes to VoiceUploadCallback, which also
 * receives the player.
 */
package com.talvetor.palmHospital.consult;

import android.media.MediaPlayer;

import com.talvetor.palmHospital.tasks.SubmitRegistrationTask;
import com.talvetor.server.entity.DoctorConsultAttachEntity;

import java.util.List;

class VoicePreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    final VoiceListCallback owner;
    private final List voiceList;
    private final MediaPlayer player;

    VoicePreparedListener(VoiceListCallback owner, List list, MediaPlayer mediaplayer) {
        this.owner = owner;
        voiceList = list;
        player = mediaplayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        // Voice length in seconds, capped at 60
        owner.activity.requestCode = Math.round(mediaplayer.getDuration() / 1000F);
        // For example, 2600 ms rounds to 3, while 75400 ms rounds to 75 and is cut to 60.
        if (owner.activity.requestCode > 60) {
            owner.activity.requestCode = 60;
        }
        (new SubmitRegistrationTask(owner.activity, owner.activity.consultId, 3, null, ((DoctorConsultAttachEntity)voiceList.get(0)).getFilePath(), null, (new StringBuilder(String.valueOf(owner.activity.requestCode))).toString(), ((DoctorConsultAttachEntity)voiceList.get(0)).getMp3FilePath(), owner.activity.pendingMessage, new VoiceUploadCallback(this, player))).execute();
    }
}
