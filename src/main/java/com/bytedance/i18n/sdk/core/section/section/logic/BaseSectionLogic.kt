package com.bytedance.i18n.sdk.core.section.section.logic

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * The slice that holds the play logic of a video section. It follows the section's page: created
 * when the section's view is set up, then resumed, paused and destroyed with the page. The item of
 * the section reaches it readied (bound, not yet playing) and selected (to play).
 */
abstract class BaseSectionLogic(section: AbsSection<*>) : AbsSectionSlice(section) {
    abstract var isVideoPrepared: Boolean

    abstract var isPlayStarted: Boolean

    abstract var isStopped: Boolean

    abstract var isActive: Boolean

    abstract var isAttached: Boolean

    fun getLifecycleOwner(): LifecycleOwner = lifecycleOwner()

    /** The page, context and section of the logic, under the names that its subclasses read. */
    @get:JvmName("lifecycleOwnerValue")
    val lifecycleOwner: LifecycleOwner
        get() = lifecycleOwner()

    val hostContext: Context
        get() = context

    val hostSection: AbsSection<*>
        get() = section

    /** The logic is created and set up before its onStart, which AbsSectionSlice calls next. */
    override fun registerEvents() {
        super.registerEvents()
        onCreate()
        setupLifecycle()
    }

    override fun onInitView() {
        super.onInitView()
        getLifecycleOwner().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = this@BaseSectionLogic.onResume()

            override fun onPause(owner: LifecycleOwner) = this@BaseSectionLogic.onPause()

            override fun onDestroy(owner: LifecycleOwner) = this@BaseSectionLogic.onDestroy()
        })
    }

    open fun onCreate() {}

    /** Subscribes the logic to its page and its section's actions, once its view is set up. */
    open fun setupLifecycle() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}

    /** The item was bound: its play state is reset and its play info loaded. */
    abstract fun onVideoReady(data: VideoCoverModel, async: Boolean)

    /** The item is to play: at once, or after a short delay when async. */
    abstract fun onVideoSelected(data: VideoCoverModel, async: Boolean)

    abstract fun onVideoSelected(data: VideoCoverModel)

    abstract fun resumeVideo(isSeek: Boolean)

    abstract fun pauseVideo()

    abstract fun reportPlayProgress(reset: Boolean)

    abstract fun clearPlayState()

    abstract fun handleBack(): Boolean

    abstract fun removeHandlerCallbacks(token: Any?)

    abstract fun removeMessages(what: Int)
}
