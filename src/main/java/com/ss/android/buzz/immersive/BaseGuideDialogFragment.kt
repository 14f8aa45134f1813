/*
 * A guide dialog that also acts as a layer for CallOfLayerManager and fades its root view in and
 * out. Each resume fades the root view from transparent to opaque over 120 ms, then calls the
 * subclass's saveViewState when that fade ends. A tap on the root view fades it back to
 * transparent over 120 ms and then calls a(). onCreateView stores the root view so that the click
 * listener and both animators can reach it. dismissAllowingStateLoss reports every dismissal back
 * to CallOfLayerManager.
 */
package com.ss.android.buzz.immersive

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.bytedance.i18n.calloflayer.core.CallOfLayerManager
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.showLayerDialog
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment

abstract class BaseGuideDialogFragment : BuzzDialogFragment(), CallOfLayerDialog {

    /**
     * Set from the superclass onCreateView and null before that, in which case the ?. calls below
     * do nothing.
     */
    var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    /**
     * The listener is attached to rootView rather than the view parameter, so onCreateView must
     * already have stored it.
     */
    override fun initViews(view: View) {
        // a tap anywhere on the root view fades the guide out
        rootView?.setOnClickListener {
            restoreViewState()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this fragment replays the fade-in and calls
        // saveViewState again.
        tryRestoreState()
    }

    override fun isExclusive(): Boolean {
        return false
    }

    override fun canShow(): Boolean {
        return true
    }

    override fun showLayer() {
        showLayerDialog()
    }

    override fun onLayerCanceled() {
    }

    /**
     * Called from the fade-in's onAnimationEnd, which Android also fires after the animator is
     * cancelled.
     */
    abstract fun saveViewState()

    private fun tryRestoreState() {
        // fade the root view in
        val enterAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f)
        enterAnimator.duration = 120
        enterAnimator.interpolator = LinearInterpolator()
        enterAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                saveViewState()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {
                // The view is made visible only once the fade starts at alpha 0, so it never
                // appears fully opaque before animating.
                rootView?.visibility = View.VISIBLE
            }
        })
        enterAnimator.start()

    }

    private fun restoreViewState() {
        // init an exit animator
        val animator = ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f)
        animator.duration = 120
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                // dismiss and remove this layer from the call of layer
                a()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {

            }
        })

        // The fade-out does not disable the click listener, so repeated taps each start another
        // fade-out and another call to a().
        animator.start()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // Runs after super.dismissAllowingStateLoss() on every call, so CallOfLayerManager is told about each dismissal.
        CallOfLayerManager.onLayerDismissed(this)
    }
}
