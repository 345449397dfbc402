/*
 * Records microphone audio to AMR-NB files under FileUtil.audioDir and reports a scaled amplitude.
 * At most one MediaRecorder is held at a time: startRecording creates it and stopRecording
 * releases it.
 */
package com.talvetor.palmHospital.consult;

import android.media.MediaRecorder;
import android.os.Environment;

import com.talvetor.common.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {

	private MediaRecorder recorder = null;
	private double lastAmplitude = 0.0;

	public void startRecording(String fileName) {
		// Does nothing unless external storage is mounted and no recording is active, so a second
		// start while recording is ignored.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				&& this.recorder == null) {
			this.recorder = new MediaRecorder();
			this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			this.recorder
					.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			File dir = new File(FileUtil.audioDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// The path is a plain concatenation, so any separator must already be in audioDir or
			// fileName.
			this.recorder.setOutputFile(FileUtil.audioDir + fileName);
			try {
				this.recorder.prepare();
				this.recorder.start();
				this.lastAmplitude = 0.0;
			} catch (IllegalStateException e) {
				System.out.print(e.getMessage());
				this.recorder.release();
				this.recorder = null;
			} catch (IOException e) {
				System.out.print(e.getMessage());
				this.recorder.release();
				this.recorder = null;
			}
		}
	}

	public void stopRecording() {
		if (this.recorder != null) {
			try {
				// stop throws if no valid audio was captured; catching the exception lets release
				// still run.
				this.recorder.stop();
			} catch (RuntimeException e) {
				System.out.print(e.getMessage());
			}
			this.recorder.release();
			this.recorder = null;
		}
	}

	public double getAmplitude() {
		// getMaxAmplitude gives the peak since the last call: 5400 becomes 2.0, and the result is
		// 0.0 when nothing is recording.
		return this.recorder != null ? this.recorder.getMaxAmplitude() / 2700.0
				: 0.0;
	}
}
