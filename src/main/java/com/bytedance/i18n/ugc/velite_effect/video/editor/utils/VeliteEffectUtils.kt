package com.bytedance.i18n.ugc.velite_effect.video.editor.utils

import android.view.View
import com.bytedance.i18n.ugc.velite.video.editor.anim.hideViews
import com.bytedance.i18n.ugc.velite.video.editor.anim.showViews

/**
 * The panel's icons while a panel opens over them and after it closes.
 */
object VeliteEffectUtils {
    /** Fades the icons out and hides them, so the panel opened over them has the room. */
    fun setIconsVisible(icons: Collection<View>) = icons.hideViews()

    /** Shows the icons again, fading them in to their full alpha. */
    fun setIconsAlpha(icons: Collection<View>) = icons.showViews()
}
