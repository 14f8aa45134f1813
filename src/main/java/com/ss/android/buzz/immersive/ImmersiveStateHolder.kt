/*
 * Process-wide holder of a source tag that clearSourceTag resets to the empty string.
 */
package com.ss.android.buzz.immersive

object ImmersiveStateHolder {
    var sourceTag: String = ""

    fun clearSourceTag() {
        sourceTag = ""
    }
}
