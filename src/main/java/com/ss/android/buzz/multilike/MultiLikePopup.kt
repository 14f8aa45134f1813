/*
 * Implements a long-press reaction picker: a popup with six emoji items shown just above an anchor
 * view, with entry and exit animations. The constructor picks a layout style from
 * `availableWidth`, then inflates the matching layout and binds each item to a resource by its
 * position. `show` places the window and starts the entry animation. It also installs a touch
 * listener, so finger moves drive `updateSelection` and lifting the finger runs `startDismiss`.
 * The `canDismiss` and `expanded` fields carry state between these calls, so that dismissal runs
 * once and the container resizes only when the touch moves onto or off the items.
 */
package com.ss.android.buzz.multilike

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.buzz.ReplaceDiggResource
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.multilike.resource.MultiLikeResourceManager
import com.ss.android.buzz.multilike.status.MultiLiteItemStatus
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.uilib.base.page.helper.PageHelper
import world.social.group.video.share.R

/**
 * The window is created with width -1 (MATCH_PARENT) and the fixed `POPUP_HEIGHT`. `anchorView`
 * and `itemModel` may be null; with no anchor, `startDismiss` does nothing.
 */
class MultiLikePopup(
    private val context: Context,
    private val anchorView: ViewGroup?,
    private val itemModel: ReplaceDiggResource?,
    private val availableWidth: Int
) : PopupWindow(-1, POPUP_HEIGHT) {

    /**
     * Set to true when a touch lands on an item, and cleared when the finger is lifted in the
     * touch listener that `show` installs.
     */
    var hasSelection = false
    /**
     * Guards `startDismiss` so a second call made while the exit animation runs is ignored. It is
     * set back to true only after `dismiss()`.
     */
    private var canDismiss = true
    /**
     * True while the emoji container is at its expanded size. It starts true, which matches the
     * expanded values the entry animation uses.
     */
    private var expanded = true
    private var layoutStyle = STYLE_DOWN
    private val itemViews = mutableListOf<MultiLikeItemView>()
    private lateinit var emojiContainer: View
    private lateinit var emojiContainerWhiteBg: View
    lateinit var guideText: TextView
    lateinit var guideContainer: View
    private lateinit var cardView: View

    /**
     * `updateLayoutMode` must run first, because `initViews` picks the layout from `layoutStyle`.
     */
    init {
        updateLayoutMode()
        initViews()
    }

    private fun updateLayoutMode() {
        layoutStyle = if (availableWidth < MIN_SCREEN_HEIGHT) STYLE_UP else STYLE_DOWN
    }

    /**
     * Prefers the dispatcher attached to the anchor's card. Otherwise it falls back to the page
     * dispatcher of the fragment in `fragment_container`, but only when the anchor's context is an
     * `AbsActivity` and that fragment is a `BasePageFragment`; in any other case it returns null.
     */
    private fun resolveActionDispatcher(): ActionDispatcher? {
        anchorView?.let {
            optCardActionDispatcher(it)?.let { dispatcher -> return dispatcher }
        }
        return (anchorView?.context as? AbsActivity)?.supportFragmentManager
            ?.findFragmentById(R.id.fragment_container)?.let { fragment ->
                if (fragment is BasePageFragment) {
                    PageHelper.findDispatcher(fragment)
                } else {
                    null
                }
            }
    }

    /**
     * All sizes are converted from dp to pixels once, when the class is first used, so they do not
     * change afterwards.
     */
    companion object {
        val POPUP_HEIGHT =
            176.toPx().toInt()
        val MIN_SCREEN_HEIGHT =
            156.toPx().toInt()
        /**
         * Reads `rebrandingOptIn` only once, so a later change to that flag does not move the
         * popup.
         */
        val DROP_DOWN_OFFSET =
            (if (FeedLaunchConfig.rebrandingOptIn) {
                168.toPx()
            } else {
                164.toPx()
            }).toInt()
        val EXPANDED_HEIGHT: Float = 294.toPx().toFloat()
        val COLLAPSED_HEIGHT: Float = 270.toPx().toFloat()
        val EXPANDED_TRANSLATION_Y: Float = 54.toPx().toFloat()
        val COLLAPSED_TRANSLATION_Y: Float = 44.toPx().toFloat()
        val WIDTH_EXTRA: Float = 24.toPx().toFloat()
        val PADDING_EXTRA: Float = 18.toPx().toFloat()
        val ANIMATION_PADDING: Float =
            16.toPx().toFloat()
        val ITEM_PADDING: Float =
            10.toPx().toFloat()
        val GUIDE_TEXT_PADDING: Float =
            6.toPx().toFloat()
        val INIT_ITEM_PADDING: Float =
            3.toPx().toFloat()
        private const val STYLE_UP = 0
        private const val STYLE_DOWN = 1
    }

    /**
     * The list order of `itemViews` fixes each item's index, and that index selects its resource
     * through `resolveLikeType`.
     */
    private fun initViews() {
        val layoutId = if (layoutStyle == STYLE_DOWN) {
            RebrandingHelper.select(
                R.layout.feed_multi_like_choose_window_layout, R.layout.feed_rebranding_multi_like_choose_window_layout
            )
        } else {
            RebrandingHelper.select(
                R.layout.feed_multi_like_choose_window_layout_down,
                R.layout.feed_rebranding_multi_like_choose_window_layout_down
            )
        }
        contentView = LayoutInflater.from(context).inflate(layoutId, null)
        val item1: MultiLikeItemView = contentView.findViewById(R.id.multi_like_1)
        itemViews.add(item1)
        val item2: MultiLikeItemView = contentView.findViewById(R.id.multi_like_2)
        itemViews.add(item2)
        val item3: MultiLikeItemView = contentView.findViewById(R.id.multi_like_3)
        itemViews.add(item3)
        val item4: MultiLikeItemView = contentView.findViewById(R.id.multi_like_4)
        itemViews.add(item4)
        val item5: MultiLikeItemView = contentView.findViewById(R.id.multi_like_5)
        itemViews.add(item5)
        val item6: MultiLikeItemView = contentView.findViewById(R.id.multi_like_6)
        itemViews.add(item6)
        emojiContainer = contentView.findViewById(R.id.emoji_container)
        emojiContainerWhiteBg = contentView.findViewById(R.id.emoji_container_white_bg)
        guideText = contentView.findViewById(R.id.guide_text)
        guideContainer = contentView.findViewById(R.id.guide_container)
        cardView = contentView.findViewById(R.id.card_view)
        // If no resource is resolved for an index, that item keeps whatever its inflated layout
        // shows.
        itemViews.forEachIndexed { index: Int, view: MultiLikeItemView ->
            MultiLikeResourceManager.resolveLikeType(index, itemModel, true)?.let { resource ->
                view.bindResource(resource)
            }
        }
    }

    /**
     * Builds one exit `AnimatorSet` from three parts: each item's own select animators, a
     * container slide-and-fade, and, in `STYLE_DOWN` only, a guide fade. When the set ends, the
     * popup is dismissed.
     */
    private fun startDismiss() {
        val listAnimator = mutableListOf<Animator>()
        anchorView?.let { anchor ->
            if (canDismiss) {
                canDismiss = false
            } else {
                return
            }

            // `resolveActionDispatcher` is called once for each item, so all six items receive the
            // dispatcher found at this moment.
            itemViews.forEach { view ->
                listAnimator.addAll(
                    view.createSelectAnimators(
                        anchor,
                        resolveActionDispatcher()
                    )
                )
            }

            val animatorList = listAnimator.toMutableList()

            // As the value falls from 1 to 0, the container drops from 0 to
            // `EXPANDED_TRANSLATION_Y`, and the card and white background fade out. Items that are
            // not selected widen their padding from 3dp to 19dp and fade, while the selected item
            // is left to its own animators.
            val valueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener { animatorListener: ValueAnimator ->
                    val value = (animatorListener.animatedValue as? Float) ?: 1f
                    emojiContainer.translationY = EXPANDED_TRANSLATION_Y * (1 - value)
                    cardView.alpha = value
                    emojiContainerWhiteBg.alpha = value

                    itemViews.forEach { iv ->
                        if (iv.status != MultiLiteItemStatus.SELECTED) {
                            iv.setPadding(
                                (INIT_ITEM_PADDING + (ANIMATION_PADDING * (1 - value))).toInt(), 0,
                                (INIT_ITEM_PADDING + (ANIMATION_PADDING * (1 - value))).toInt(), 0
                            )
                            iv.alpha = value
                        }
                    }
                }
            }

            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    emojiContainer.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })

            valueAnimator.duration = 220
            valueAnimator.interpolator = PathInterpolatorCompat.create(0.18f, 0.1f, 0.53f, 1f)

            // This 100 ms fade is added only for `STYLE_DOWN`, the only style in which
            // `animateShow` fades the guide in.
            val guideHideAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener {
                    val value = it.animatedValue as? Float ?: 1f
                    guideContainer.alpha = value
                    guideText.alpha = value
                }
            }
            guideHideAnimator.duration = 100
            animatorList.add(valueAnimator)
            if (layoutStyle == STYLE_DOWN) {
                animatorList.add(guideHideAnimator)
            }

            val animatorSet: AnimatorSet = AnimatorSet().apply { playTogether(animatorList) }
            animatorSet.addListener(object : Animator.AnimatorListener {
                // `canDismiss` is restored only after `dismiss()`, so the whole exit sequence runs
                // at most once at a time.
                override fun onAnimationEnd(animator: Animator) {
                    dismiss()
                    canDismiss = true
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            animatorSet.start()
        }
    }

    /**
     * Builds the entry animation. In `STYLE_DOWN`, the guide container fades in over 100 ms, and
     * the guide text fades in over the next 100 ms after a 100 ms delay, while the emoji container
     * rises and fades in over 220 ms; in `STYLE_UP`, only the emoji animation plays. A short
     * settle animation then follows.
     */
    private fun animateShow() {
        val guideHideAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                guideContainer.alpha = it.animatedValue as? Float ?: 1f
            }
            duration = 100
            interpolator = PathInterpolatorCompat.create(0.18f, 0.1f, 0.53f, 1f)
        }
        val guideShowAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                guideText.alpha = it.animatedValue as? Float ?: 1f
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    guideText.visibility = View.VISIBLE
                    guideText.alpha = 0f
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            startDelay = 100
            duration = 100
            interpolator = PathInterpolatorCompat.create(0.18f, 0.1f, 0.53f, 1f)
        }
        val emojiShowAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animator: ValueAnimator ->
                val value = (animator.animatedValue as? Float) ?: 1f
                // Ends slightly above the rest position; emojiJLAnimator brings it back to zero.
                emojiContainer.translationY = EXPANDED_TRANSLATION_Y * (1 - 10 * value / 9)
                emojiContainer.alpha = value
                // At value 0, each item has 3 + 18 = 21dp of horizontal padding, which shrinks to
                // 3dp at value 1 as the row tightens.
                itemViews.forEach { iv ->
                    iv.setPadding(
                        (INIT_ITEM_PADDING + PADDING_EXTRA * (1 - value)).toInt(), 0,
                        (INIT_ITEM_PADDING + PADDING_EXTRA * (1 - value)).toInt(), 0
                    )
                }
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    emojiContainer.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            duration = 220
            interpolator = PathInterpolatorCompat.create(0.18f, 0.1f, 0.53f, 1f)
        }

        // `emojiShowAnimator` ends at 54 × (1 − 10/9) = −6dp, which equals `GUIDE_TEXT_PADDING`.
        // This animator starts at 6 × (0 − 1) = −6dp and ends at 0, so there is no jump between
        // the two.
        val emojiJLAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val value = (it.animatedValue as? Float) ?: 1f
                emojiContainer.translationY = GUIDE_TEXT_PADDING * (value - 1)
            }
            duration = 200
        }

        val animatorSet = AnimatorSet()
        if (layoutStyle == STYLE_DOWN) {
            animatorSet.playTogether(guideHideAnimator, guideShowAnimator, emojiShowAnimator)
        } else {
            animatorSet.playTogether(emojiShowAnimator)
        }
        // `playSequentially` adds an ordering to the same set, so `emojiJLAnimator` starts when
        // `emojiShowAnimator` ends, while the guide animators still run alongside
        // `emojiShowAnimator`.
        animatorSet.playSequentially(emojiShowAnimator, emojiJLAnimator)
        animatorSet.start()
    }

    fun show(anchorView: ViewGroup) {
        // Giving the window a background drawable lets the outside-touch and focus settings
        // dismiss it on outside touches.
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        isFocusable = true
        val rect = Rect()
        val slideCloseActivity = context as? BuzzAbsSlideCloseActivity
        anchorView.getGlobalVisibleRect(rect)

        try {
            // The negative y offset lifts the popup by `DROP_DOWN_OFFSET` from the anchor's
            // bottom, placing it over or above the anchor. If the window token is bad, the error
            // is logged and the entry animation still runs.
            showAsDropDown(anchorView, 0, -DROP_DOWN_OFFSET, Gravity.TOP)
        } catch (e: WindowManager.BadTokenException) {
            LogUtils.log(CoreUtils.ERROR, e, true)
        }

        animateShow()

        // The listener returns false, so it never consumes the event. On ACTION_UP, it lets the
        // anchor's parents intercept touches again and re-enables swipe-to-close on the activity.
        this.contentView.rootView?.setOnTouchListener { _, e ->
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    updateSelection(e)
                }
                MotionEvent.ACTION_UP -> {
                    updateSelection(e)
                    startDismiss()
                    anchorView.requestDisallowInterceptTouchEvent(false)
                    slideCloseActivity?.setSlideCloseEnabled(true)
                    hasSelection = false
                }
            }
            false
        }
    }

    /**
     * The touched item becomes SELECTED and the other five become UNSELECTED; if no item is
     * touched, all six return to NORMAL. `animateStatus` may return null, and nulls are skipped,
     * so the set plays only the item changes that were returned.
     */
    fun updateSelection(
        event: MotionEvent
    ) {
        val index = itemViews.indexOfFirst {
            it.isTouchInside(event)
        }
        val animatorList = mutableListOf<Animator>()
        var reset = false
        if (index == -1) {
            reset = true
            guideText.text = context.getString(R.string.avw)
            itemViews.forEach {
                val animator = it.animateStatus(MultiLiteItemStatus.NORMAL)
                animator?.let { animatorList.add(it) }
            }
        } else {
            hasSelection = true
            guideText.text = context.getString(R.string.avx)
            itemViews.forEachIndexed { ii, iv ->
                if (ii != index) {
                    val animator = iv.animateStatus(MultiLiteItemStatus.UNSELECTED)
                    animator?.let { animatorList.add(it) }
                } else {
                    val animator = iv.animateStatus(MultiLiteItemStatus.SELECTED)
                    animator?.let { animatorList.add(it) }
                }
            }
        }

        // `reset` is the size the container should have, with expanded used when no item is
        // touched; it animates only when this differs from `expanded`. For example, the first
        // touch on an item gives reset = false while expanded = true, so the container collapses
        // and `expanded` becomes false. Moving off all items then expands it again.
        if (expanded != reset) {
            val valueAnimator = ValueAnimator.ofInt(0, 100).apply {
                duration = 200
                interpolator = PathInterpolatorCompat.create(0.15f, 0.12f, 0.0f, 1.0f)
            }
            val inRawTranslateY = if (expanded) EXPANDED_TRANSLATION_Y else COLLAPSED_TRANSLATION_Y
            val inRawHeight = if (expanded) EXPANDED_HEIGHT else COLLAPSED_HEIGHT
            // Deltas are applied over 0 to 100 steps. Collapsing goes 54 → 44dp for the
            // translation and 294 → 270dp for the size, reaching exactly the `COLLAPSED_*` values;
            // expanding reverses this. Each value is cut to an int before scaling, so rounding is
            // per pixel.
            val inRawYE = if (expanded) -ITEM_PADDING else ITEM_PADDING
            val inRawHE = if (expanded) -WIDTH_EXTRA else WIDTH_EXTRA
            val params = emojiContainer.layoutParams

            valueAnimator.addUpdateListener {
                val y = inRawTranslateY.toInt() + inRawYE.toInt() * ((it.animatedValue as? Int) ?: 0) / 100
                val h = inRawHeight.toInt() + inRawHE.toInt() * ((it.animatedValue as? Int) ?: 0) / 100
                params?.run { height = y }
                params?.run { width = h }
                emojiContainer.layoutParams = params
            }
            // `expanded` is updated at once, not when the animation ends, so a quick move back
            // builds the reverse animation from the target values.
            expanded = reset
            animatorList.add(valueAnimator)
        }

        if (animatorList.isNotEmpty()) {
            AnimatorSet().apply {
                playTogether(animatorList)
                start()
            }
        }
    }

    /**
     * A touch outside every item only changes the guide text, unless `initClick` is true. A touch
     * on an item, or any touch with `initClick` set, starts the exit animation.
     */
    fun updateGuideForTouch(
        event: MotionEvent,
        initClick: Boolean
    ) {
        val index = itemViews.indexOfFirst {
            it.isTouchInside(event)
        }
        if (index == -1 && !initClick) {
            guideText.text = context.getString(R.string.aw1)
        } else {
            startDismiss()
        }
    }
}
