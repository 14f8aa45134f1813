/*
 * Shows up to three overlapping reaction icons and a count line for an item, and hides itself once
 * the user has liked. The descriptor binds reaction info and a liked flag into the two fetchers.
 * canShowLogic needs non-empty action sources and a liked flag that is not true. onBindView
 * rebuilds the icons, sets the count and wires a throttled click that dispatches
 * MultilikeResetAction. MultiLikeActionListener rewrites the count when a MultilikeStateAction
 * arrives, and isLiked is the state shared between binding and the listener.
 */
package com.ss.android.buzz.card.section2.commonsection.multilike

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.IrregularActionInfo
import com.ss.android.buzz.multilike.MultiLikeCircleView
import com.ss.android.buzz.multilike.MultilikeResetAction
import com.ss.android.buzz.multilike.MultilikeStateAction
import com.ss.android.buzz.multilike.resource.MultiLikeResourceManager
import com.ss.android.buzz.util.throttleClick
import world.social.group.video.share.R

/**
 * 这里的样式应该是固定的，点赞的名词，和点赞的数量
 */
class FeedMultiLikeSection  constructor(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(
    sectionPlaceHolderView, sectionContext, parent
) {

    private val multiLikeDataFetcher = fetcherFor<IrregularActionInfo>(this)
    private val likedStateFetcher = fetcherFor<Boolean>(this)
    private val iconSize = 18.dp().toInt()
    private val overlapMargin = 5.dp().toInt()

    /**
     * Exposes a fetcher to the descriptor's parser, which binds data into it.
     */
    fun checkSectionShowState() = likedStateFetcher

    fun isCanShowSet() = multiLikeDataFetcher

    private val actionListener = MultiLikeActionListener()

    override fun onInitView() {
        actionDispatcher.registerConsumer(MultilikeStateAction::class.java, actionListener)
    }

    /**
     * Clears the icons and hides the root so a reused view shows no stale reactions. onBindView
     * makes the root visible again.
     */
    override fun onRecycleView() {
        emojiContainer?.removeAllViews()
        multiLikeRootView.visibility = View.GONE
    }

    override fun canShowLogic(): Boolean {
        return multiLikeDataFetcher.fetchOrNull()?.totalActionSources?.isNotEmpty() == true
                && likedStateFetcher.fetchOrNull() != true
    }

    override fun onBindView() {
        emojiContainer?.removeAllViews()
        multiLikeRootView.visibility = View.VISIBLE
        // Each source is matched to a like type by frameCount. Unmatched sources are skipped, but
        // they still use up one of the three slots.
        multiLikeDataFetcher.fetchOrNull()?.totalActionSources?.take(3)?.forEachIndexed { index, emojiType ->

            // 创建
            val emojiConfig = MultiLikeResourceManager.likeTypes.firstOrNull {
                it.frameCount == emojiType
            }

            if (emojiConfig != null) {
                val view = ((context as? Activity)?.let {
                    ViewPreloader.obtainView(it, MultiLikeCircleView::class.java)
                } ?: MultiLikeCircleView(context))
                // Icons after the first get a negative left margin of overlapMargin so that they
                // overlap. Elevation is 3, 2 and 1 for index 0, 1 and 2, which keeps the first
                // icon on top.
                val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize).apply {
                    if (index != 0) {
                        setMargins(-overlapMargin, 0, 0, 0)
                    }
                }
                view.elevation = 3f - index

                emojiContainer?.addView(view, layoutParams)
                emojiConfig.showCircleEffect(view)
            }
        }
        // The update is forced so the text is written even when the user is not liked now and was
        // not liked before. A null actionCount counts as 0.
        multiLikeDataFetcher.fetchOrNull()?.let {
            updateCount(
                it.userActed == true,
                it.actionCount ?: 0L,
                true
            )
        }
        multiLikeRootView.throttleClick {
            actionDispatcher.dispatchAction(MultilikeResetAction())
        }
    }

    lateinit var multiLikeRootView: View
    private var emojiContainer: LinearLayout? = null
    private var totalCountText: TextView? = null
    private var isLiked = false


    override fun createView(parent: ViewGroup): View {
        multiLikeRootView = ViewPreloader.obtainLayoutView(context, R.layout.feed_multi_like_section_layout)
        emojiContainer = multiLikeRootView.findViewById(R.id.emoji_container)
        totalCountText = multiLikeRootView.findViewById(R.id.total_count_text)
        return multiLikeRootView
    }

    /**
     * When liked, the text shows the count minus one, e.g. 10 becomes 9, and 0 stays 0. When not
     * liked, the text changes only if the update is forced or the previous state was liked, so an
     * unforced not-liked update leaves the text alone. isLiked then takes the new state.
     */
    private fun updateCount(isCurrentLiked: Boolean, targetCount: Long, forceUpdate: Boolean) {
        if (isCurrentLiked) {
            totalCountText?.text = String.format(
                context.getString(R.string.mutilike_feed1),
                if (targetCount >= 1) targetCount - 1 else 0L
            )
        } else {
            if (isLiked || forceUpdate) {
                totalCountText?.text = String.format(context.getString(R.string.mutilike_feed2), targetCount)
            }
        }
        isLiked = isCurrentLiked
    }

    inner class MultiLikeActionListener : HeloActionConsumer<MultilikeStateAction>() {
        override fun onAction(action: MultilikeStateAction) {
            updateCount(action.enabled, action.targetId, false)
        }
    }
}
