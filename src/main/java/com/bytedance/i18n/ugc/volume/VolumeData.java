/*
 * Immutable value holding a volume level and an enabled flag, with value equality, a matching hash
 * and a readable string; a copy always builds a new instance instead of changing this one.
 */
package com.bytedance.i18n.ugc.volume;

public final class VolumeData {
    public final float volume;

    public final boolean enabled;

    public final float getVolume() {
        return volume;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public VolumeData(float volume, boolean isEnable) {
        this.volume = volume;
        this.enabled = isEnable;
    }

    /** Copies the data, keeping the current value of every field whose bit is set in mask. */
    public static VolumeData copy$default(VolumeData volumeData, float volume, boolean isEnable, int mask, Object unused) {
        // Example: mask 1 keeps the old volume and takes the new flag; mask 3 keeps both, so the
        // copy equals the original.
        return volumeData.copy((mask & 1) != 0 ? volumeData.volume : volume,
                (mask & 2) != 0 ? volumeData.enabled : isEnable);
    }

    public final VolumeData copy(float volume, boolean isEnable) {
        return new VolumeData(volume, isEnable);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof VolumeData) {
            VolumeData other = (VolumeData) o;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
            // which keeps equals consistent with hashCode.
            return Float.compare(volume, other.volume) == 0 && enabled == other.enabled;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is built from the float's bit pattern, matching the Float.compare test in
        // equals.
        return Float.floatToIntBits(volume) * 31 + (enabled ? 1 : 0);
    }

    @Override
    public String toString() {
        return "VolumeData(volume=" + volume + ", isEnable=" + enabled + ")";
    }
}
