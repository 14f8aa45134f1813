/*
 * Carries the size, effect type and fit mode that LERecorderLite.getFrame reads. Both enums reach
 * native code by ordinal, so reordering their constants changes what is requested.
 */
package com.ss.android.vesdklite.record;

import com.ss.android.vesdklite.utils.VESize;

public class VEGetFrameSettings {
    public VESize size;
    public VEGetFrameEffectType effectType;
    public VEGetFrameFitMode fitMode;

    public VESize getSize() {
        return size;
    }

    public VEGetFrameEffectType getEffectType() {
        return effectType;
    }

    public VEGetFrameFitMode getFitMode() {
        return fitMode;
    }

    public enum VEGetFrameEffectType {
        NO_EFFECT,
        FULL_EFFECT,
        NO_AND_FULL_EFFECT;

        public static final VEGetFrameEffectType[] ALL_VALUES = values();

        /**
         * Maps an ordinal back to its constant; a value outside 0 to 2 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static VEGetFrameEffectType from(int value) {
            return ALL_VALUES[value];
        }
    }

    public enum VEGetFrameFitMode {
        CENTER_CROP, CENTER_INSIDE,
    }
}
