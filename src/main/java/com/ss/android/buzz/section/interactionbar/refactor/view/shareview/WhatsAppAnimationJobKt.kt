/*
 * Reads the animation job stored in a view's tag, or returns null.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import android.view.View

fun View.getWhatsAnimationJob(): WhatsAppAnimationJob? {
    val tag = getTag(WhatsAppAnimationJob.tagKey)
    return tag as? WhatsAppAnimationJob
}
