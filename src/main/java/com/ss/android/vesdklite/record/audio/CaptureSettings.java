/*
 * Holds audio capture parameters: channel count, sample rate, bits per sample, source type and
 * extra flags. The private constructor means instances come only from Builder, with defaults of
 * 44100 Hz, 2 channels, 16 bits, source 1 and flags 0. Builder writes through package-private
 * static setters, so code in this package can still change a built instance.
 */
package com.ss.android.vesdklite.record.audio;

public class CaptureSettings {
    private int channelCount;
    private int sampleRate;
    private int bitsPerSample;
    /**
     * No setter exists, so this always keeps its default of 1.
     */
    private int sourceType;
    private int extraFlags;

    public static class Builder {
        private CaptureSettings settings = new CaptureSettings();

        public Builder setSampleRate(int sampleRate) {
            CaptureSettings.setSampleRate(this.settings, sampleRate);
            return this;
        }

        public CaptureSettings getSettings() {
            return this.settings;
        }

        public Builder setChannelCount(int channelCount) {
            CaptureSettings.setChannelCount(this.settings, channelCount);
            return this;
        }

        public Builder setBitsPerSample(int bitsPerSample) {
            CaptureSettings.setBitsPerSample(this.settings, bitsPerSample);
            return this;
        }

        public Builder setExtraFlags(int extraFlags) {
            CaptureSettings.setExtraFlags(this.settings, extraFlags);
            return this;
        }

        /**
         * Edits the given instance itself, so anyone holding it sees the changes.
         */
        public Builder(CaptureSettings settings) {
            this.settings = settings;
        }

        public Builder() {
        }
    }

    public int getExtraFlags() {
        return this.extraFlags;
    }

    public int getChannelCount() {
        return this.channelCount;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public int getBitsPerSample() {
        return this.bitsPerSample;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    private CaptureSettings() {
        this.sampleRate = 44100;
        this.channelCount = 2;
        this.bitsPerSample = 16;
        this.sourceType = 1;
        this.extraFlags = 0;
    }

    /**
     * Returns the value it stores; these four setters are the only writers besides the
     * constructor.
     */
    static int setChannelCount(CaptureSettings settings, int value) {
        settings.channelCount = value;
        return value;
    }

    static int setExtraFlags(CaptureSettings settings, int value) {
        settings.extraFlags = value;
        return value;
    }

    static int setBitsPerSample(CaptureSettings settings, int value) {
        settings.bitsPerSample = value;
        return value;
    }

    static int setSampleRate(CaptureSettings settings, int value) {
        settings.sampleRate = value;
        return value;
    }
}
