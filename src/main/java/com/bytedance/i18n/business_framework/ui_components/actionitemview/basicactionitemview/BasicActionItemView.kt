/*
 * A reusable LinearLayout action item that shows an icon and optional text, styled per state
 * (unselected, selected, disabled). Construction reads per-state resource ids from XML, inflates
 * the required layout, then hooks into view reuse; setStateAttr can add or replace states later.
 * updateViewByState stores the new state, then refreshes text and icon from that state's
 * ItemStateAttr, playing the animator only for an animated switch to selected. Detach stops any
 * animation and restores the static icon.
 */
package com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import world.social.group.video.share.R

/**
 * onAttachedToWindow reaches the superclass only through the companion helper and
 * callSuperOnAttachedToWindow, so the direct super call check is suppressed.
 */
@SuppressLint("MissingSuperCall")
open class BasicActionItemView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributes, defStyle), HeloPreloadAndGlobalReusableView {

    val TAG = "BasicActionItemView"

    /**
     * Lazy because the icon exists only after inflateLayout runs in init; the lookup happens once,
     * on first use.
     */
    private val iconLazy: Lazy<ImageView> = lazy { findViewById<ImageView>(R.id.basic_action_item_icon) }

    val icon: ImageView get() = iconLazy.value

    private val textViewLazy: Lazy<TextView?> = lazy { findViewById<TextView>(R.id.basic_action_item_text) }

    private val textView: TextView? get() = textViewLazy.value

    /**
     * Maps a state name to its attributes. A state is present only if XML gave it a drawable or
     * setStateAttr added it, and refreshing a state that is absent throws.
     */
    private val stateAttrs = mutableMapOf<String, ItemStateAttr>()

    private lateinit var actionItemViewAttr: ActionItemViewAttr

    var currentState = STATE_UN_SELECTED

    var animator: ActionIconAnimator? = null

    /** Plays the Lottie file when the item turns selected. */
    fun setAnimator(lottieAnimator: LottieIconAnimator) {
        animator = lottieAnimator
    }

    /** Plays the interceptor's own animation when the item turns selected. */
    fun setAnimator(interceptor: ActionAnimInterceptor) {
        animator = interceptor
    }

    private val animatorListener = NoOpAnimatorListener()

    /**
     * readAttributes must run first, because inflateLayout reads actionItemViewAttr, which is
     * lateinit and only set there.
     */
    init {
        readAttributes(attributes)
        inflateLayout()
        ViewReuseHelper.attach(this, context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopIconAnimation()
        // Puts the current state's static drawable back so a reattached view shows no half-played
        // frame; throws if the current state has no attributes.
        setIconViewByState(false)
    }

    private fun stopIconAnimation() {
        if (animator?.isAnimating(icon) == true) {
            animator?.stopAnimation(icon)
        }
    }

    private fun inflateLayout() {
        // -1 is the default when the XML gives no layout, so an item without one fails at
        // construction.
        if (actionItemViewAttr.layoutId == -1) {
            throw Exception("layoutid is necessary")
        }
        inflate(context, actionItemViewAttr.layoutId, this)
    }

    fun setTextSize(dip: Float) {
        textView?.textSize = dip
    }

    private fun setTextViewByState(titleStr: String?) {
        // The attribute check comes before the return for a null text view, so a missing state
        // throws even in a layout without text.
        val attr = stateAttrs[currentState]
            ?: throw Exception("missing add attr for state $currentState")
        val tv = textView ?: return
        tv.setTextColor(attr.textColor)
        if (titleStr != null) {
            tv.text = titleStr
            tv.visibility = View.VISIBLE
        } else {
            tv.visibility = View.GONE
        }
    }

    fun setIconViewByState(animated: Boolean) {
        val attr = stateAttrs[currentState]
            ?: throw Exception("missing add attr for state $currentState")
        // Stopping first keeps a running animation from outlasting a switch to another state or to
        // a static image.
        stopIconAnimation()
        if (currentState == STATE_SELECTED && animated) {
            // startAnimation returns Unit, so the throw fires only when no animator is set.
            // Example: updateViewByState(STATE_SELECTED, animated = true) with animator null
            // throws here.
            animator?.startAnimation(icon, animatorListener) ?: throw Exception("you should set animator before start animation")
        } else {
            icon.setImageDrawable(attr.drawable)
        }
    }

    private fun readAttributes(attributes: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.BasicActionItemView)
        val layoutId = typedArray.getResourceId(0, -1)
        actionItemViewAttr = ActionItemViewAttr(
            layoutId
        )
        // unselected
        val unselectedDrawable = typedArray.getResourceId(7, -1)
        val unselectedTintColor = typedArray.getResourceId(8, -1)
        val unselectedTextColor = typedArray.getResourceId(9, -1)
        val unselectedStateAttr = ItemStateAttr(
            unselectedTextColor,
            unselectedDrawable,
            unselectedTintColor
        )
        // Each state is registered only when its drawable id is not -1; text color and tint stay
        // resource ids here and are resolved later inside ItemStateAttr.
        if (unselectedStateAttr.hasDrawableRes()) {
            stateAttrs[STATE_UN_SELECTED] = unselectedStateAttr
        }
        // selected
        val selectedTextColor = typedArray.getResourceId(6, -1)
        val selectedDrawable = typedArray.getResourceId(4, -1)
        val selectedTintColor = typedArray.getResourceId(5, -1)
        val selectedStateAttr = ItemStateAttr(
            selectedTextColor,
            selectedDrawable,
            selectedTintColor
        )
        if (selectedStateAttr.hasDrawableRes()) {
            stateAttrs[STATE_SELECTED] = selectedStateAttr
        }
        // disable
        val disabledDrawable = typedArray.getResourceId(1, -1)
        val disabledTintColor = typedArray.getResourceId(2, -1)
        val disabledTextColor = typedArray.getResourceId(3, -1)
        val disabledStateAttr = ItemStateAttr(
            disabledTextColor,
            disabledDrawable,
            disabledTintColor
        )
        if (disabledStateAttr.hasDrawableRes()) {
            stateAttrs[STATE_DISABLE] = disabledStateAttr
        }
        typedArray.recycle()
    }

    fun setStateAttr(state: String, attr: ItemStateAttr) {
        stateAttrs[state] = attr
    }

    fun updateViewByState(newState: String, titleStr: String? = null, animated: Boolean = false) {
        // Set first, because both helpers read currentState; if the text step throws, the state
        // has already changed.
        currentState = newState
        setTextViewByState(titleStr)
        setIconViewByState(animated)
    }

    companion object {

        const val STATE_UN_SELECTED = "state_un_selected"

        const val STATE_SELECTED = "state_selected"

        const val STATE_DISABLE = "state_disable"

        // Preloads the feed view unless the launch config delays it, then attaches normally
        private fun onAttachedInternal(v: BasicActionItemView) {
            // Preload is skipped when the launch config flag is set; the superclass attach runs in
            // both cases.
            if (!TempSettings.launchOptConfig.feedShowTaskDelayFlagB) {
                FeedPreloadHelper.preload(v)
            }
            v.callSuperOnAttachedToWindow()
        }
    }

    fun callSuperOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        onAttachedInternal(this)
    }

    override fun getView(): View {
        return super.getView()
    }

    override fun resetView() {
        super.resetView()
        stopIconAnimation()
        // Only the state field changes here; icon and text keep their last look until the next
        // update call.
        currentState = STATE_UN_SELECTED
    }

    override fun attachActivity(activity: Activity) {
        super.attachActivity(activity)
    }

    override fun onPreload() {
        super.onPreload()
    }

    class NoOpAnimatorListener : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}
