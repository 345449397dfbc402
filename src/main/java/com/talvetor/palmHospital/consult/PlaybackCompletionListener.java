/*
 * When a voice clip finishes, stops the activity's media player, then cancels and clears the
 * playback timer and its tick task so no further ticks are sent. It then sends handler message 2
 * carrying the clip's list position.
 */
package com.talvetor.palmHospital.consult;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;

/**
 * 播放结束动作
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final ConsultDetailActivity activity;
    /**
     * Index of the played message in the chat list, passed on in the message bundle.
     */
    private final int position;

    PlaybackCompletionListener(ConsultDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.stop();
        }
        if (activity.playbackTimer != null) {
            activity.playbackTimer.cancel();
            activity.playbackTimer = null;
        }
        if (activity.playbackTask != null) {
            activity.playbackTask.cancel();
            activity.playbackTask = null;
        }
        Message msg = activity.handler.obtainMessage(2);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        msg.setData(bundle);
        msg.sendToTarget();
    }
}
