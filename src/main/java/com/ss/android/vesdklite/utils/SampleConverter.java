package com.ss.android.vesdklite.utils;

/**
 * Converts 16-bit little-endian PCM to floats in [-1, 1] and back.
 */
public final class SampleConverter {
    private static final float SCALE = 32768f;

    private SampleConverter() {
    }

    /** Two bytes a sample; a trailing odd byte is dropped. */
    public static float[] toFloats(byte[] pcm) {
        float[] samples = new float[pcm.length / 2];
        for (int i = 0; i < samples.length; i++) {
            short value = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            samples[i] = value / SCALE;
        }
        return samples;
    }

    /** Values outside [-1, 1] are clipped. */
    public static byte[] toBytes(float[] samples) {
        byte[] pcm = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            int value = Math.round(samples[i] * SCALE);
            value = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        return pcm;
    }

    /** The smallest multiple of {@code multiple} that is not below {@code value}. */
    public static int roundUp(int value, int multiple) {
        return (value + multiple - 1) / multiple * multiple;
    }
}
