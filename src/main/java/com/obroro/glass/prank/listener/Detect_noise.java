package com.obroro.glass.prank.listener;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Microphone level for the fire prank's blow detection.
 */
public class Detect_noise {
    /**
     * 44100 Hz is the one rate Android guarantees every device supports.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Dividing the peak sample by this puts the level on the scale of
     * MediaRecorder.getMaxAmplitude()/2700: a full-scale blow reads just above 12.
     */
    private static final double AMPLITUDE_SCALE = 2700.0;

    /**
     * Minimum size in bytes for mono 16-bit audio at SAMPLE_RATE.
     */
    private final int bufferSize;
    /** Reused by every getAmplitude call, which Fire_Screen makes on each poll. */
    private final short[] samples;
    private AudioRecord recorder;

    public Detect_noise(Context context) {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Each 16-bit sample takes two bytes, so the array holds half as many shorts as the buffer
        // has bytes.
        samples = new short[bufferSize / 2];
    }

    /**
     * Throws IllegalStateException when the microphone cannot be opened, as without the
     * RECORD_AUDIO permission.
     */
    public void start() {
        // stop() releases the recorder and clears it, so a start after a stop opens a new
        // recorder.
        if (recorder == null) {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }
        recorder.startRecording();
    }

    public void stop() {
        if (recorder != null) {
            // AudioRecord.stop throws IllegalStateException on a recorder that never started, so
            // it is called only while recording. release runs in every case.
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * The peak of the latest samples; 0 with no recorder or when nothing could be read.
     */
    public double getAmplitude() {
        if (recorder == null) {
            return 0;
        }
        // read can return fewer samples than asked, or a negative error code. A negative code
        // skips the loop, so the level is 0.
        int read = recorder.read(samples, 0, samples.length);
        int peak = 0;
        for (int i = 0; i < read; i++) {
            // Each short is widened to int before abs, so -32768 becomes 32768 and 32768 / 2700 ≈
            // 12.14.
            peak = Math.max(peak, Math.abs(samples[i]));
        }
        return peak / AMPLITUDE_SCALE;
    }
}
