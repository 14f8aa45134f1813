package com.bytedance.i18n.ugc.velite.image.editor.utils

import android.view.View

/**
 * Gives the panel's icons their full alpha back once the panel over them closes.
 */
fun setViewsAlpha(views: Collection<View>, alpha: Float = 1f) {
    views.forEach { it.alpha = alpha }
}

/**
 * Lets the panel's icons take taps again.
 */
fun setViewsEnabled(views: Collection<View>, enabled: Boolean = true) {
    views.forEach { it.isEnabled = enabled }
}
