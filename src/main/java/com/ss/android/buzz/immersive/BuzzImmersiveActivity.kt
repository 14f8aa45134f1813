package com.ss.android.buzz.immersive

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.experiment.ExperimentFlag
import com.ss.android.buzz.immersive.data.ImmersiveModelStore
import com.ss.android.buzz.immersive.viewmodel.ImmersiveIndexViewModel
import com.ss.android.buzz.polaris.view.PolarisPopupView
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * The base of the full-screen video pages: it lays out the page's layout, sets up its bars, views
 * and observers in that order, and tells the page when it comes to the front or leaves it.
 */
abstract class BuzzImmersiveActivity : BuzzAbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initImmersionBar()
        initViews()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        onResumeImmersive()
    }

    override fun onPause() {
        super.onPause()
        onPauseImmersive()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!handleBackPress()) {
            super.onBackPressed()
        }
    }

    open fun onResumeImmersive() {}

    open fun onPauseImmersive() {}

    /** True when the page took the back press itself. */
    open fun handleBackPress(): Boolean = false

    open fun initImmersionBar() {}

    open fun onBottomBarHidden(shareType: Int) {}

    /** Told of each touch that starts on the page; onFeedPage is whether it began on the video list. */
    open fun onTouchDown(onFeedPage: Boolean) {}

    abstract fun getImmersiveType(): Int

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun initObservers()

    abstract fun getPageType(): Int

    /** The list type that the page's feed is built with. */
    open fun getFeedListType(): Int = 0

    /** Whether the page's video list is in front, that is the page is resumed. */
    fun isMediaVisible(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    fun isPageStateEnabled(): Boolean = ClassRegistry.require(ExperimentFlag::class.java, 177, 2).isPageStateEnabled()

    fun getImmersiveIndexViewModel(): ImmersiveIndexViewModel? =
        ViewModelProvider(this).get(ImmersiveIndexViewModel::class.java)

    /** The title bar over the video list, where the page shows one. */
    fun getHeaderView(): View? = findViewById(R.id.title_bar)

    /** The reward task view that floats over the page, where it shows one. */
    fun getPolarisView(): PolarisPopupView? = findPolarisView(window?.decorView)

    private fun findPolarisView(view: View?): PolarisPopupView? {
        if (view is PolarisPopupView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findPolarisView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /** The group id of the video in front, null before the list shows one. */
    fun getWatchedVideoGid(): Long? =
        (ImmersiveModelStore.itemModels[hashCode()] as? BuzzVideoCardModel)?.article?.groupId

    /** Whether no watched video is handed to the profile page: so while the list shows none. */
    fun isWatchedVideoExcluded(): Boolean = getWatchedVideoGid() == null

    companion object {
        @JvmStatic
        fun defaultImmersiveType(): Int = 0

        @JvmStatic
        fun defaultBackgroundColor(): Int = Color.BLACK

        /**
         * The feed request of an immersive page: the category of the intent, asking the server for
         * immersive video in the intent's direction, starting at its group. The page's event
         * parameters go with the feed page's arguments, not with the request.
         */
        @JvmStatic
        fun buildEngineParam(intent: Intent, eventParamHelper: EventParamHelper): JigsawCoreEngineParam {
            val category = intent.getStringExtra("category_name") ?: JigsawCoreEngineParam.CATEGORY_BUZZ_UNKNOW
            return JigsawCoreEngineParam(JigsawCoreEngineParam.FEED_TYPE_BUZZ_IMMERSIVE, category).apply {
                setQueryExtraParam("mode", "video_immersive")
                setQueryExtraParam("video_immersive_direct", intent.getStringExtra("video_immersive_direct") ?: "vertical")
                setQueryExtraParam("group_id", intent.getLongExtra("group_id", 0L).toString())
            }
        }
    }
}
