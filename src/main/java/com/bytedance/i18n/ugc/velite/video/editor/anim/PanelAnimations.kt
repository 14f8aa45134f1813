package com.bytedance.i18n.ugc.velite.video.editor.anim

import android.view.View

/**
 * Fades the views out and then hides them, so a panel opened over them has the room.
 */
fun Collection<View>.hideViews() {
    forEach { view ->
        view.animate().alpha(0f).setDuration(200).withEndAction { view.visibility = View.INVISIBLE }.start()
    }
}

/**
 * Shows the views again and fades them in.
 */
fun Collection<View>.showViews() {
    forEach { view ->
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(200).start()
    }
}
