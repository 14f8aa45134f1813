/*
 * Runs action inline only while ImmersiveFeatureFlags.enableMeasureOpt is true.
 */
package com.ss.android.buzz.immersive

inline fun runIfImmersiveEnabled(action: () -> Unit) {
    if (ImmersiveFeatureFlags.enableMeasureOpt) {
        action()
    }
}
