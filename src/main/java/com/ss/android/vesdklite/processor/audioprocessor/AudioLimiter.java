/*
 * Limits peaks on one channel of interleaved float audio. Starting at index speed and stepping by
 * channels, it scales each sample into tmpSamples by a gain that recovers slowly toward 1 and is
 * held below a smoothed envelope.
 */
package com.ss.android.vesdklite.processor.audioprocessor;

public class AudioLimiter {
    public float threshold = 0.99F;
    public float gain = 1.0F;
    public float envelope = 1.0F;

    public AudioLimiter() {
    }

    public void process(float[] samples, float[] tmpSamples, int numSamples, int channels, int speed) {
        for (int i = speed; i < numSamples; i += channels) {
            float detected = 1.0F;
            float sample = Math.abs(samples[i]);
            if (sample > this.threshold) {
                detected = this.threshold / sample;
            }

            this.envelope = 0.8999F * this.envelope + 0.0999F * detected;
            this.gain = 0.9999F * this.gain + 1.0E-4F;
            if (this.gain > this.envelope) {
                this.gain = this.envelope;
            }
            // Clamping to detected caps the output at threshold: a sample of 1.98 against
            // threshold 0.99 gives detected 0.5 and output 0.99.
            if (this.gain > detected) {
                this.gain = detected;
            }

            tmpSamples[i] = samples[i] * this.gain;
        }
    }
}
