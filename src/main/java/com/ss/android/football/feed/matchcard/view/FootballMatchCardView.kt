/*
 * Shows match cards in a horizontal RecyclerView, with a Lottie view pinned to the right. Dragging
 * the list moves that view, and releasing the drag can open a URL. bindData puts the new list into
 * the adapter and then dispatches the calculated diff, so changed cards get the partial payload
 * binds from FootballMatchCardAdapter. Attaching to a window goes through handleAttached, which
 * can notify FeedPreloadHelper before the normal attach runs.
 */
package com.ss.android.football.feed.matchcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.view.SimpleLinearDecoration
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.football.feed.matchcard.diff.MatchCardDiffCallback
import com.ss.android.uilib.animator.LottieAnimLayout
import world.social.group.video.share.R

class FootballMatchCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView {

    /**
     * Callers must register the card binder through withAdapter before bindData, or the adapter
     * has no binder for FootballMatchDetailModel.
     */
    private val adapter = SafeMultiTypeAdapter()

    /**
     * This factor scales the 94dp base to give both the Lottie view's width and the maximum drag
     * distance.
     */
    private val cardWidthRatio = 0.80f

    /**
     * One callback instance is kept across bindData calls, so each diff is computed against
     * whatever update last gave it.
     */
    private val diffCalculator = MatchCardDiffCallback()

    private val spacingSmall = DimensionUtils.dpToPx(8).toInt()
    private val spacingLarge = DimensionUtils.dpToPx(16).toInt()

    init {
        LayoutInflater.from(context).inflate(R.layout.football_match_card_layout, this)

        setupLottie(context)
        setupRecyclerView(context)

        ViewReuseHelper.onViewCreated(this, context)
    }

    fun setOpenUrl(openUrl: String?) {
        // Each call replaces the drag listener. Until this runs, dragging has no listener to move
        // the animation or open a link.
        findViewById<LottieAnimLayout>(R.id.lottie_layout)?.setOndragListener(
            object : LottieAnimLayout.DragListener {
                override fun onDragProgress(dx: Float, animProgress: Float) {
                    // The layout's drag progress drives the animation frame directly, so the
                    // animation follows the finger.
                    findViewById<LottieAnimationView>(R.id.lottie_anim_view)?.progress =
                        animProgress
                }

                override fun onDragReleased() {
                    if (!openUrl.isNullOrEmpty()) {
                        // A null or empty URL makes releasing the drag do nothing.
                        openUrlInContext(openUrl, context)
                    }
                }
            }
        )
    }

    private fun setupRecyclerView(context: Context) {
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // With no item animator, diff updates and payload rebinds apply in place without change
        // animations.
        findViewById<RecyclerView>(R.id.recycler_view)?.itemAnimator = null

        // The decoration adds 16dp before the first card and after the last card, and 8dp between
        // cards.
        val itemDecoration = SimpleLinearDecoration(context, LinearLayoutManager.HORIZONTAL).apply {
            setDrawableRes(R.drawable.asx)
            startMargin = spacingLarge
            endMargin = spacingLarge
            dividerWidth = spacingSmall
        }

        findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(itemDecoration)
    }

    private fun setupLottie(context: Context) {
        findViewById<LottieAnimationView>(R.id.lottie_anim_view)?.setAnimation("data.json")
        findViewById<RecyclerView>(R.id.recycler_view)?.also {
            // The list is the view the drag layout moves, so dragging slides the cards sideways.
            findViewById<LottieAnimLayout>(R.id.lottie_layout)?.setTranslateView(it)
        }

        val maxWidth = DimensionUtils.dpToPx(94)
        // The width is truncated to whole pixels. If dpToPx(94) were 188, the Lottie view would be
        // 150 px wide by 188 px tall, right-aligned and 9dp from the top.
        val lp = LayoutParams((maxWidth * cardWidthRatio).toInt(), maxWidth.toInt(), Gravity.RIGHT).apply {
            topMargin = DimensionUtils.dpToPx(9).toInt()
        }

        findViewById<LottieAnimationView>(R.id.lottie_anim_view)?.layoutParams = lp
        // This value is not truncated, so the maximum drag distance (150.4 in that example) can
        // differ from the view width by under a pixel.
        findViewById<LottieAnimLayout>(R.id.lottie_layout)?.maxDragDistance = maxWidth * cardWidthRatio
    }

    fun bindData(list: List<FootballMatchDetailModel>) {
        // The adapter holds the new list before updates are dispatched, so payload binds read the
        // new model at each position.
        adapter.setItems(list)
        diffCalculator.update(list).calculateDiff().dispatchUpdatesTo(adapter)
    }

    fun withAdapter(action: (SafeMultiTypeAdapter) -> Unit) {
        with(adapter) {
            action(this)
        }
    }

    override fun onAttachedToWindow() {
        // The normal attach happens inside handleAttached, through dispatchAttached, not here.
        handleAttached(this)
    }

    fun dispatchAttached() {
        // This is the only place the superclass attach runs. It is public so the companion helper
        // can call it after any preload notification.
        super.onAttachedToWindow()
    }

    companion object {

        // Lets the feed preloader see the attach first unless the setting turns it off.
        @JvmStatic
        fun handleAttached(thiz: FootballMatchCardView) {
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.onViewAttached(thiz)
            }

            thiz.dispatchAttached()
        }
    }
}
