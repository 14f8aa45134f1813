/*
 * A hidden-by-default vertical card shows the result of a two-sided vote: percentage labels and a
 * split bar, a points view, a horizontal list of articles and a share button. It starts as GONE
 * and goes back to GONE on preload and on release, and no code here makes it visible again. Call
 * initAdapter or initPreloadAdapter once to register binders and attach the shared adapter before
 * bindData feeds it articles. Attaching to a window goes through the companion's prepareView,
 * which may notify the preload helper and then runs the LinearLayout attach logic through
 * onAttachedSuper.
 */
package com.ss.android.buzz.section.trends.pk

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.business.trends.feed.card.action.PkActions
import com.bytedance.i18n.business.trends.feed.card.binder.PKArticleViewBinder
import com.bytedance.i18n.business.trends.feed.card.binder.PKArticleViewBinderPreloadView
import com.bytedance.i18n.business.trends.feed.card.binder.PKDividerItem
import com.bytedance.i18n.business.trends.feed.card.binder.SpacerCardBinder
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKArticlesModel
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxInt as dp
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.section.trends.pk.model.PKArticleModel
import com.ss.android.buzz.section.trends.pk.utils.PKArticleDiffCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.android.synthetic.main.feed_trends_pk_result_view_layout.view.*
import world.social.group.video.share.R
import kotlin.math.roundToInt

class PKResultView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), HeloPreloadAndGlobalReusableView {

    /**
     * Shared by both init paths and by bindData, so binders must be registered here before any
     * items are bound.
     */
    private val adapter = SafeMultiTypeAdapter()
    /**
     * Takes the new article list on each bind and yields the diff that is sent to the adapter.
     */
    private val resultUpdater = PKArticleDiffCallback()

    companion object {
        // When the launch flag is on, the preload helper is skipped. In both branches the
        // superclass attach logic still runs.
        fun prepareView(view: PKResultView) {
            if (TempSettings.launchOptConfig.feedShowTaskDelayFlagB) {
            } else {
                FeedPreloadHelper.onViewAttached(view)
            }
            // The onAttachedToWindow override does not call super itself, so without this call
            // LinearLayout's attach handling would never run.
            view.onAttachedSuper()
        }
    }

    init {
        // Inflates into this view itself, so the synthetic child properties used below resolve
        // against its children.
        inflate(context, R.layout.feed_trends_pk_result_view_layout, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        visibility = View.GONE
        // Runs setStyle with the XML attribute. The default of -1 matches no branch, so margins
        // and text sizes stay as the layout defines them.
        readStyleAttributes(context, attrs)
        applyPkColors()

        ViewReuseHelper.register(this, context)
    }

    fun setPkPoint(status: Int, positivePoint: String, negativePoint: String) {
        pk_point_view.bindPoints(status, positivePoint, negativePoint)
    }

    /**
     * Builds the labels and bar from the two counts. If the button is not yet checked, the user's
     * own vote is added locally first. Example: red 3, blue 1, unchecked, choice 1 gives 4 to 1,
     * so progress is 80.0 and the labels read 80% and 20%. An unchecked call with a choice other
     * than 1 or 2 throws.
     */
    fun updatePkProgress(buttonHasChecked: Boolean, userChoice: Int, currentRedCount: Long, currentBlueCount: Long) {
        // If the button has not been checked yet, count the user's own choice
        var notButtonClickCurrentYesCount = currentRedCount
        var notButtonClickCurrentNoCount = currentBlueCount
         when {
             !buttonHasChecked -> when (userChoice) {
                 1 -> notButtonClickCurrentYesCount++
                 2 -> notButtonClickCurrentNoCount++
                 else -> throw RuntimeException("pk value can't be 0")
             }
         }
        // Float division keeps the fraction, where Long division would give 0 or 1.
        val progress = notButtonClickCurrentYesCount.toFloat() / (notButtonClickCurrentYesCount + notButtonClickCurrentNoCount) * 100
        // Blue is the complement of the rounded red value, so the two labels always sum to 100.
        // For example, 66.7 shows as 67% and 33%.
        val noProgress = 100 - progress.roundToInt()
        tv_red.text = "${progress.roundToInt()}%"
        tv_blue.text = "${noProgress}%"
        iv_pkview.let {
            it.setPkValue(userChoice)

            // PKView的状态需要根据进度条的长度来设置
            it.mYesCount = progress.roundToInt().toFloat()
            // The bar halves use the same rounded numbers as the labels, so bar and text agree.
            it.mNoCount = 100f - progress.roundToInt()
            it.setDivide(2f)
            // Forces a redraw with the new counts.
            it.invalidate()
        }
    }

    override fun onPreload() {
        super.onPreload()
        visibility = View.GONE
    }

    fun resetPkView() {
        iv_pkview.reset()
    }

    override fun onRelease() {
        super.onRelease()
        // Hiding on release keeps a reused instance from showing a stale result before its next
        // bind.
        visibility = View.GONE
    }

    private fun applyPkColors() {
        // Chooses the label colours from a feed setting. The check runs once, during construction.
        if (SettingsProvider.obtain(IFeedSettings::class).enablePKModuleNewStyle()) {
            tv_red.setTextColor(Color.parseColor("#FF6D83"))
            tv_blue.setTextColor(Color.parseColor("#45A8F6"))
        } else {
            tv_red.setTextColor(Color.parseColor("#ff7641"))
            tv_blue.setTextColor(Color.parseColor("#3ca2ff"))
        }
    }

    fun bindData(data: PKArticlesModel) {
        // The article list can be hidden while the rest of the result stays shown.
        comment_rec_view.visibility = if (data.shouldShowPKArticles) View.VISIBLE else View.GONE
        // The adapter gets the new items first, then the diff result is dispatched to it as change
        // notifications.
        adapter.setItems(data.articles)
        resultUpdater.setNewItems(data.articles).calculateDiff().dispatchUpdatesTo(adapter)
        // Resets the horizontal scroll to the first article on each bind.
        comment_rec_view.scrollToPosition(0)
    }

    /**
     * Style 0 uses 12dp side margins for the labels and points. Style 1 uses 16dp and a 4dp bottom
     * margin under the share button. Styles 2 and 3 use the same margins as 1 but leave text sizes
     * unchanged. Any other value changes nothing. Each margin is set only when the child's layout
     * params are MarginLayoutParams.
     */
    fun setStyle(style: Int) {
        when (style) {
            0 -> {
                tv_red.textSize = 14f
                tv_blue.textSize = 14f
                (pk_progress_layout.layoutParams as? MarginLayoutParams)?.apply {
                    topMargin = 12.dp()
                    bottomMargin = 8.dp()
                }
                (tv_red.layoutParams as? MarginLayoutParams)?.apply { leftMargin = 12.dp() }
                (tv_blue.layoutParams as? MarginLayoutParams)?.apply { rightMargin = 12.dp() }
                (pk_point_view.layoutParams as? MarginLayoutParams)?.apply {
                    rightMargin = 12.dp()
                    leftMargin = 12.dp()
                    bottomMargin = 12.dp()
                }
                (comment_rec_view.layoutParams as? MarginLayoutParams)?.apply {
                    bottomMargin = 12.dp()
                }
                (share_btn.layoutParams as? MarginLayoutParams)?.apply {
                    bottomMargin = 16.dp()
                    rightMargin = 12.dp()
                    leftMargin = 12.dp()
                }
            }
            1 -> {
                tv_red.textSize = 14f
                tv_blue.textSize = 14f
                (pk_progress_layout.layoutParams as? MarginLayoutParams)?.apply {
                    topMargin = 12.dp()
                    bottomMargin = 8.dp()
                }
                (tv_red.layoutParams as? MarginLayoutParams)?.apply { leftMargin = 16.dp() }
                (tv_blue.layoutParams as? MarginLayoutParams)?.apply { rightMargin = 16.dp() }
                (pk_point_view.layoutParams as? MarginLayoutParams)?.apply {
                    rightMargin = 16.dp()
                    leftMargin = 16.dp()
                    bottomMargin = 12.dp()
                }
                (comment_rec_view.layoutParams as? MarginLayoutParams)?.apply {
                    bottomMargin = 16.dp()
                }
                (share_btn.layoutParams as? MarginLayoutParams)?.apply {
                    bottomMargin = 4.dp()
                    rightMargin = 12.dp()
                    leftMargin = 12.dp()
                }
            }
            // No text size is set here, so the labels keep their inflated or earlier size.
            2, 3 -> {
                (pk_progress_layout.layoutParams as? MarginLayoutParams)?.apply {
                    topMargin = 12.dp()
                    bottomMargin = 8.dp()
                }
                (tv_red.layoutParams as? MarginLayoutParams)?.apply { leftMargin = 16.dp() }
                (tv_blue.layoutParams as? MarginLayoutParams)?.apply { rightMargin = 16.dp() }
                (pk_point_view.layoutParams as? MarginLayoutParams)?.apply {
                    rightMargin = 16.dp()
                    leftMargin = 16.dp()
                    bottomMargin = 12.dp()
                }
                (comment_rec_view.layoutParams as? MarginLayoutParams)?.apply {
                    bottomMargin = 16.dp()
                }
                (share_btn.layoutParams as? MarginLayoutParams)?.apply {
                    bottomMargin = 4.dp()
                    rightMargin = 12.dp()
                    leftMargin = 12.dp()
                }
            }
        }
    }

    private fun readStyleAttributes(context: Context, attrs: AttributeSet?) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.PKResultView, 0, 0)
        setStyle(arr.getInt(R.styleable.PKResultView_feed_pk_result_style, -1))
        // The typed array is recycled right after its one value is read.
        arr.recycle()
    }

    /**
     * Differs from initPreloadAdapter only in the binder used for articles.
     */
    fun initAdapter(eventParamHelper: EventParamHelper, lifecycleOwner: LifecycleOwner) {
        adapter.register(PKArticleModel::class.java, PKArticleViewBinder(eventParamHelper, lifecycleOwner))
        adapter.register(PKDividerItem::class.java, SpacerCardBinder())
        comment_rec_view.adapter = adapter
        // No item animator, so diff updates in bindData apply without change animations.
        comment_rec_view.itemAnimator = null
        comment_rec_view.layoutManager = LinearLayoutManager(comment_rec_view.context, HORIZONTAL, false)
    }

    fun bindShareButton(sourceType: Int, pkResultAction: PkActions.PkResultAction) {
        // Styles the button for the source type before the result action is bound to it.
        share_btn.applyPkStyle(sourceType)
        share_btn.bindResultAction(pkResultAction)
    }

    fun initPreloadAdapter(eventParamHelper: EventParamHelper, lifecycleOwner: LifecycleOwner) {
        adapter.register(PKArticleModel::class.java, PKArticleViewBinderPreloadView(eventParamHelper, lifecycleOwner))
        adapter.register(PKDividerItem::class.java, SpacerCardBinder())
        comment_rec_view.adapter = adapter
        comment_rec_view.itemAnimator = null
        comment_rec_view.layoutManager = LinearLayoutManager(comment_rec_view.context, HORIZONTAL, false)
    }

    override fun onAttachedToWindow() {
        // Attach handling is delegated so the preload check and the superclass call happen in one
        // place.
        Companion.prepareView(this)
    }

    /**
     * Exposes the superclass attach method so the companion can call it after its own checks.
     */
    fun onAttachedSuper() {
        super.onAttachedToWindow()
    }
}
