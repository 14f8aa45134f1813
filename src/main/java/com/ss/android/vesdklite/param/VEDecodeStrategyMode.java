/*
 * Three decode-strategy constants, with ordinals 0, 1 and 2 in the order declared.
 */
package com.ss.android.vesdklite.param;

public enum VEDecodeStrategyMode{
    VE_FORCE_ADAPTIVE_DECODE,
    VE_FORCE_SW_DECODE,
    VE_FORCE_HW_DECODE
}
