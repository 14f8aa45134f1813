/*
 * Swaps one status or hat child view into a RelativeLayout used in a feed card header.
 * showStatusView, setDroppedHat and bindHat each call resetContent first, so calling them one
 * after another replaces the content rather than stacking it. Integer type codes choose which
 * child class is built, and unknown status codes leave the container empty but visible. Attaching
 * to a window goes through the companion's preloadView, which may run the feed preload hook before
 * the real RelativeLayout attach through superPerformAttachedToWindow.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.Hat
import com.ss.android.buzz.TrendingForumInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class BuzzCardStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    init {
        // Every constructor overload that @JvmOverloads generates runs this init block, so each
        // instance registers itself.
        ViewReuseHelper.register(this, context)
    }

    /**
     * Codes 1 to 3 share one super-topic view and pass the code on as its status. Codes 4 and 6
     * use trendingInfo, subtitle and linkAction, while code 5 uses only title. Any other code adds
     * nothing.
     */
    fun showStatusView(type: Int, trendingInfo: TrendingForumInfo? = null, subtitle: String? = null, title: String? = null, currentPosId: Long = 0L, categoryName: String = "", position: String = "feed", linkAction: (String) -> Unit) {
        // Clearing first keeps a reused card from showing the child of an earlier binding.
        resetContent()
        when (type) {
            1, 2, 3 -> {
                val stv = SuperTopicStatusView(context)
                stv.setStatus(type)
                addView(stv)
            }
            4 -> {
                val hotTopicView = HotTopicView(context)
                // Adds 16 dp of padding on the left and right, converted to pixels for the screen
                // density, with none on the top or bottom.
                hotTopicView.setPadding(CoreUtils.DimensionUtils.dpToPx(16).toInt(), 0, CoreUtils.DimensionUtils.dpToPx(16).toInt(), 0)
                // A null trendingInfo or forumName binds an empty topic name instead of failing.
                val topicName = trendingInfo?.forumName ?: ""
                hotTopicView.bindTopic(topicName, subtitle, linkAction, currentPosId, categoryName, position)
                addView(hotTopicView)
                // One-pixel divider along the bottom edge
                val view = View(context)
                // The height is one raw pixel, not dp.
                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1)
                // Pins the divider to the bottom edge of this RelativeLayout. It is added after
                // the topic view, so it draws over the topic view's bottom pixel row.
                layoutParams.addRule(ALIGN_PARENT_BOTTOM)
                view.layoutParams = layoutParams
                view.setBackgroundColor(ResourcesCompat.getColor(view.resources, R.color.ao, null))
                addView(view)
            }
            5 -> {
                val realTimeView = RealTimeView(context)
                realTimeView.setTitle(title ?: "")
                addView(realTimeView)
            }
            6 -> {
                val trendingNowView = TrendingNowView(context)
                // getText keeps any styling spans in the string resource.
                val popularStr = trendingNowView.resources.getText(R.string.ow)
                trendingNowView.bindView(popularStr, trendingInfo, subtitle, currentPosId, categoryName, position, linkAction)
                addView(trendingNowView)
            }
            else -> {
            }
        }
    }

    /**
     * Replaces the current content with a dropped-hat view whose debounced click opens the
     * article's dropped H5 page.
     */
    fun setDroppedHat(articleModel: ArticleModel) {
        resetContent()
        val view = ArticleDroppedHatView(context)
        // Both interval arguments take the default value, and only the second one reaches the
        // debounce.
        view.setOnClickListener(DroppedHatClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, articleModel))
        addView(view)
    }

    /**
     * All three binding methods share this step, so a view hidden elsewhere becomes visible again
     * on every bind.
     */
    private fun resetContent() {
        visibility = View.VISIBLE
        removeAllViews()
    }

    fun bindHat(
            hat: Hat,
            currentPosId: Long?,
            eventParamHelper: EventParamHelper?,
            lifecycleOwner: LifecycleOwner?,
            eventKey: String,
            isTraditional: Boolean = false,
            userId: String,
            linkAction: (String) -> Unit
    ) {
        resetContent()
        // Codes 6, 7 and 8 add a view only while the PKTrendsService config is enabled. Otherwise
        // the container stays visible and empty.
        when (hat.hatType) {
            6 -> {
                // The config is read again at each bind, so a changed setting applies to the next
                // binding.
                if (ClassRegistry.getService(PKTrendsService::class.java, 125, 2).getConfig().isEnabled()) {
                    val view = PartyArticleHatView(context)
                    view.setTypeTitle(hat.title ?: "")
                    addView(view)
                }
            }
            0 -> {
                val view = ArticleDescHatView(context)
                view.setStatusText(hat.title ?: "")
                addView(view)
            }
            3 -> {
                val view = HatSuperGroupView(context)
                view.bindSuperGroupData(hat, eventParamHelper, lifecycleOwner, eventKey, isTraditional, userId, linkAction)
                addView(view)
            }
            8 -> {
                if (ClassRegistry.getService(PKTrendsService::class.java, 125, 2).getConfig().isEnabled()) {
                    val view = TopicRankHatView(context)
                    view.bindHat(hat)
                    addView(view)
                }
            }
            7 -> {
                if (ClassRegistry.getService(PKTrendsService::class.java, 125, 2).getConfig().isEnabled()) {
                    val view = TopicPinView(context)
                    view.setTitle(hat.title ?: "")
                    addView(view)
                }
            }
            2 -> {
                val view = ArticleHatView(context)
                view.bindRichTitle(hat, currentPosId, eventParamHelper, lifecycleOwner, eventKey, userId)
                addView(view)
            }
            else -> {
                // Any other hatType, for example 5, falls back to a plain-title ArticleHatView.
                val view = ArticleHatView(context)
                view.updateTitle(hat.title ?: "")
                addView(view)
            }
        }
    }

    /**
     * Sends attach through preloadView instead of calling super directly.
     */
    override fun onAttachedToWindow() = preloadView(this)

    /**
     * Bridges to RelativeLayout.onAttachedToWindow, because code outside this class body cannot
     * call super.
     */
    fun superPerformAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Only interval sets the debounce interval passed to the parent.
     */
    class DroppedHatClickListener(private val l: Long, interval: Long, private val articleModel: ArticleModel) : DebouncedClickListener(interval) {
        override fun doClick(view: View?) {
            // The jump is skipped when the view is null, and it uses the articleModel captured at
            // construction.
            view?.run {
                articleModel.jumpToDroppedH5Page()
            }
        }
    }

    companion object {
        // Runs the feed preload hook unless the setting turns it off, then performs the real attach
        fun preloadView(buzzCardStatusView: BuzzCardStatusView) {
            // The preload hook is skipped while the launch optimisation config is enabled.
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.onAttached(buzzCardStatusView)
            }
            // The real attach runs in both cases, after the optional hook.
            buzzCardStatusView.superPerformAttachedToWindow()
        }
    }

}
