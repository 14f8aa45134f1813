package com.ss.android.vesdklite.processor.audioprocessor;

import com.ss.android.vesdklite.utils.SampleConverter;

/**
 * Resamples only when the two rates differ. A requested channel count twice the configured one
 * duplicates each sample; any other differing count keeps each frame's channels in order, the
 * last one repeated where more are requested.
 */
public class VEResampler {
    public long nativeHandle;

    public int channelCount;
    public int inputRate;
    public int outputRate;

    public float[] floatSamples;

    public static native long nativeCreateSampler(int channels);

    public static native int nativeReleaseResampler(long handle);

    public static native float[] nativeResampleInterleaved(long handle, float[] samples, int sampleCount, int inRate, int outRate);

    public VEResampler(int channel, int inputRate, int outputRate) {
        this.channelCount = channel;
        this.inputRate = inputRate;
        this.outputRate = outputRate;
        this.nativeHandle = nativeCreateSampler(channel);
    }

    public byte[] resample(byte[] inputs, int length, int channelNumber) {
        if (this.inputRate != this.outputRate) {
            this.floatSamples = SampleConverter.toFloats(inputs);
            // length is in bytes, so halving it gives the number of 16-bit samples; for example,
            // 4096 bytes becomes 2048.
            inputs = SampleConverter.toBytes(nativeResampleInterleaved(this.nativeHandle, this.floatSamples, length / 2, this.inputRate, this.outputRate));
        }

        byte[] mapped = null;
        if (channelNumber != this.channelCount) {
            int ratio = channelNumber / this.channelCount;
            int numSamples = inputs.length;
            mapped = new byte[numSamples * ratio];
            // Duplicate each 16-bit sample into both output channels
            if (ratio == 2) {
                // Each step writes 4 output bytes from one 2-byte input sample. For example, i = 4
                // reads inputs[2] and inputs[3].
                for (int i = 0; i <= numSamples * ratio - ratio * 2; i += ratio * 2) {
                    mapped[i] = inputs[i / ratio];
                    mapped[i + 1] = inputs[i / ratio + 1];
                    mapped[i + 2] = inputs[i / ratio];
                    mapped[i + 3] = inputs[i / ratio + 1];
                }
            } else {
                // For example, six channels to two keep the first two of each frame.
                mapped = new byte[numSamples / (this.channelCount * 2) * channelNumber * 2];
                for (int i = 0; i < mapped.length; i += 2) {
                    int from = (i / 2 / channelNumber * this.channelCount
                            + Math.min(i / 2 % channelNumber, this.channelCount - 1)) * 2;
                    mapped[i] = inputs[from];
                    mapped[i + 1] = inputs[from + 1];
                }
            }
        }

        // When the channel counts already match, the input array is returned as is, whether or not
        // it was resampled.
        return mapped != null ? mapped : inputs;
    }

    public int release() {
        return nativeReleaseResampler(this.nativeHandle);
    }
}
