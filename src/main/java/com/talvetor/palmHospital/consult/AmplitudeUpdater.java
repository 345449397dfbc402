/*
 * Reads the recorder's current amplitude, passes it to the activity's icon update, then reposts
 * the activity's amplitudeUpdater on its handler 300 ms later.
 */
package com.talvetor.palmHospital.consult;

/**
 * Describe 声音幅度的监听器，包括用于动态显示幅度图标
 * 
 */
class AmplitudeUpdater implements Runnable {

    final ConsultDetailActivity activity;

    AmplitudeUpdater(final ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        double amplitude = activity.voiceRecorder.getAmplitude();
        this.activity.updateAmplitudeIcon(amplitude);
        this.activity.handler.postDelayed(this.activity.amplitudeUpdater, 300);
    }

}
