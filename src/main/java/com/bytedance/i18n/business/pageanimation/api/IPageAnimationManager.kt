package com.bytedance.i18n.business.pageanimation.api

import android.content.Intent
import androidx.fragment.app.FragmentManager

/**
 * Plays the page animation that an opened page asks for by its key, and forgets it again once the
 * page is left.
 */
interface IPageAnimationManager {
    val config: PageAnimationConfig?

    /** Loads the config and starts watching the opened pages. */
    fun start()

    fun showPage(pageKey: String, fragmentManager: FragmentManager, intent: Intent?)

    fun reset()

    fun currentState(): PageAnimationConfig? = config
}
