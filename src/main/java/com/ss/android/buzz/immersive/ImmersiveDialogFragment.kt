/*
 * Base dialog for immersive guides that the layer manager schedules. When shown it covers its
 * anchor view. It fades in on each resume and fades out then dismisses when the content is tapped.
 * Subclasses supply the layout, name, pages and text binding, and must implement onFadeInEnd.
 * Dismissing also reports to CallOfLayer, so the manager can move on to the next layer.
 */
package com.ss.android.buzz.immersive

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.showLayerDialog
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.buzz.view.dialog.BaseDialogFragment

abstract class ImmersiveDialogFragment : BaseDialogFragment(), CallOfLayerDialog {

    /**
     * The anchor sets the window's size and vertical position, and picks the host activity.
     */
    var anchorView: View? = null

    /** Whether the guide may show; each guide reads its own one-time flag. */
    open val isEnabled: Boolean get() = true
    open val guideId: Int get() = 0
    open val guideName: String? get() = null
    open val layoutRes: Int get() = 0
    /** The pages the guide shows on, for the layer manager. */
    open val showPages: List<String> get() = emptyList()
    /**
     * The layer manager's paths are taken from showPages, so subclasses override showPages only.
     */
    override val showPaths: List<String> get() = showPages

    override fun getLayoutId(): Int = layoutRes

    /** Called once the content view is set up; a guide with custom text binds it here. */
    open fun bindGuideText(view: View) {}

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bindGuideText(view)
    }

    /** Shown when the layer manager gives the guide its turn, over the anchor's activity. */
    override fun show() {
        // The top activity is used only when there is no anchor. An anchor whose context is not a
        // FragmentActivity makes this return without showing.
        val activity = (anchorView?.context ?: ActivityStack.getTopActivity()) as? FragmentActivity ?: return
        // The fragment tag is guideName, or getDialogName when no name is set.
        show(activity.supportFragmentManager, guideName ?: getDialogName())
    }

    override fun onDestroy() {
        super<BaseDialogFragment>.onDestroy()
    }

    override fun showLayer() {
        showLayerDialog()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the fade replays when the dialog returns to the foreground.
        fadeIn()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the window is placed again from the anchor's current bounds.
        updateDialogPosition()
    }

    override fun dismiss() {
        super.dismiss()
        // CallOfLayer is told after the fragment's own dismiss.
        CallOfLayer.dismiss(this)
    }

    /**
     * The window takes the anchor's size, uses top gravity and takes its y from the anchor's
     * screen position. For example, a 1080x600 anchor at screen y 240 gives a 1080x600 window at y
     * 240. The x position is left unchanged. Without an anchor or window, nothing is done.
     */
    private fun updateDialogPosition() {
        anchorView?.also { anchorView ->
            dialog?.window?.also { window ->
                window.attributes = window.attributes.apply {
                    width = anchorView.width
                    height = anchorView.height
                    val windowLocation = IntArray(2)
                    anchorView.getLocationOnScreen(windowLocation)
                    y = windowLocation[1]
                }
                window.setGravity(Gravity.TOP)
            }
        }
    }

    private fun fadeIn() {
        val fadeIn = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f).apply {
            duration = FADE_DURATION_MS
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Visibility is set as the fade begins, so the content appears starting from
                    // alpha 0.
                    contentView?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Called only from the end callback. Cancel callbacks do nothing.
                    onFadeInEnd()
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }
            })
        }
        fadeIn.start()
    }

    private fun fadeOutAndDismiss() {
        ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0.0f).apply {
            duration = FADE_DURATION_MS
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Dismiss runs only after the fade-out ends, which also reaches CallOfLayer.
                    dismiss()
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }
            })
        }.start()
    }

    fun onLayerHidden() {
        //nothing
    }

    abstract fun onFadeInEnd()

    override fun initViews(view: View) {
        // Any tap on the content closes the guide through the fade-out.
        contentView?.setOnClickListener {
            fadeOutAndDismiss()
        }
    }

    /**
     * Always reports as showable. Any one-time check is left to isEnabled.
     */
    override fun canShow() = true

    fun isExclusive() = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class keeps the inflated view as contentView.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        /**
         * Used for both fade-in and fade-out, in milliseconds.
         */
        const val FADE_DURATION_MS = 120L
    }

}
