/*
 * Shows a slide-up panel of exit choices for a post being edited and turns a tap into either a
 * dismissal or a call on the PopExitCallback. newInstance stores the PopExitParams in the
 * arguments Bundle and the callback in a field. onViewCreated then reads the params, reports a
 * PopExitShowEvent, reveals only the rows listed in showBtn, slides the panel in and wires every
 * tap. Each tap goes through clickAnimAction, which disables all five buttons, slides the panel
 * out and runs the action only when the exit animation ends. Cancel, edit and the drag view
 * dismiss the dialog, while delete, discard and save report the choice and pass the matching
 * PopExitType to the callback without dismissing here.
 */
package com.bytedance.i18n.ugc.postedit.draft

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.ugc.postedit.report.PostEditReporter
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.PopExitShowEvent
import com.ss.android.article.ugc.view.DragRootView
import com.ss.android.uilib.base.page.AbsDialogFragment
import world.social.group.video.share.R

class PostBackDraftFragment : AbsDialogFragment() {
    /**
     * Held only in this field and not in the arguments Bundle, so a fragment built any other way
     * than through newInstance has none; the delete, discard and save actions then report nothing
     * and do nothing.
     */
    private var callback: PopExitCallback? = null

    companion object {
        /**
         * Key under which newInstance stores the PopExitParams and onViewCreated reads them back.
         */
        private const val FRAGMENT_PARAM = "fragment_post_back_params"

        fun newInstance(
            params: PopExitParams,
            cb: PopExitCallback
        ): AbsDialogFragment {
            val frag = PostBackDraftFragment()
            val args = Bundle()
            args.putParcelable(FRAGMENT_PARAM, params)
            frag.arguments = args
            frag.callback = cb
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the theme R.style.hc before the dialog and its view are created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.hc)
    }

    private fun slideInPanel() {
        // Skips the animation when the fragment isn't added, is detached, or isPageResumed()
        // reports true; the panel then keeps whatever visibility the layout gives it.
        if (!isAdded() || isDetached() || isPageResumed()) return
        view?.findViewById<ConstraintLayout>(R.id.panel)?.let {
            it.visibility = View.VISIBLE
            // Starts the panel one full height below its resting place and moves it up to 0 over
            // 250 ms: for a 600-pixel panel, translationY runs from 600f to 0f.
            ObjectAnimator
                .ofFloat(
                    it,
                    "translationY",
                    requireView().findViewById<ConstraintLayout>(R.id.panel).height.toFloat(), 0f
                )
                .apply {
                    duration = 250
                }.start()
        }
    }

    /**
     * Mirror of slideInPanel: moves the panel from 0 down by its own height over 250 ms, and calls
     * onEnd from the end listener rather than right away.
     */
    private fun slideOutPanel(onEnd: () -> Unit) {
        val panel = requireView().findViewById<ConstraintLayout>(R.id.panel)
        ObjectAnimator
            .ofFloat(
                panel,
                "translationY",
                0f,
                requireView().findViewById<ConstraintLayout>(R.id.panel).height.toFloat()
            )
            .apply {
                duration = 250
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // The action is dropped, not deferred, when the fragment has been removed,
                        // isPageResumed() reports true, or its state is saved; since the buttons
                        // stay disabled, the panel then takes no more taps.
                        if (!isAdded() || isPageResumed() || isStateSaved()) {
                            return
                        }
                        onEnd()
                    }

                })
            }.start()
    }

    /**
     * Toggled as a group so that a second tap during the 250 ms exit animation cannot start
     * another slide-out or action; this class only ever calls it with false.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        requireView().findViewById<TextView>(R.id.btn_cancel).isEnabled = enabled
        requireView().findViewById<ConstraintLayout>(R.id.layout_edit).isEnabled = enabled
        requireView().findViewById<ConstraintLayout>(R.id.layout_delete).isEnabled = enabled
        requireView().findViewById<ConstraintLayout>(R.id.layout_back).isEnabled =
            enabled
        requireView().findViewById<ConstraintLayout>(R.id.layout_draft).isEnabled =
            enabled
    }

    // Locks the buttons and runs the action once the panel has slid out.
    private fun clickAnimAction(action: () -> Unit) {
        setButtonsEnabled(false)
        slideOutPanel { action() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the params nothing is reported and no listener is set, so the panel stays as the
        // layout inflates it.
        arguments?.getParcelable<PopExitParams>(FRAGMENT_PARAM)
            ?.let { params ->
                EventReporter.report(
                    PopExitShowEvent(params.ugcType.publishType),
                    UgcDependencies.getInstance().eventHelper()
                )
                // Rows not named in showBtn keep their layout visibility; a duplicate entry just
                // sets the same row visible again.
                params.showBtn.forEach { it ->
                    when (it) {
                        PopExitType.DISCARD -> {
                            requireView().findViewById<ConstraintLayout>(R.id.layout_back).visibility =
                                View.VISIBLE
                        }
                        PopExitType.DELETE -> {
                            requireView().findViewById<ConstraintLayout>(R.id.layout_delete).visibility =
                                View.VISIBLE
                        }
                        PopExitType.SAVE -> {
                            requireView().findViewById<ConstraintLayout>(R.id.layout_draft).visibility =
                                View.VISIBLE
                        }
                        PopExitType.EDIT -> {
                            requireView().findViewById<ConstraintLayout>(R.id.layout_edit).visibility =
                                View.VISIBLE
                        }
                    }
                }
                slideInPanel()
                // Dragging the view to exit goes through the same lock-and-slide path as a tap,
                // then dismisses.
                requireView().findViewById<DragRootView>(R.id.drag_view)
                    .setExitInvoke { clickAnimAction { dismissSafely() } }
                requireView().findViewById<DragRootView>(R.id.drag_view).setOnInterceptClickListener(object : DragRootView.OnInterceptClickListener {
                    override fun onInterceptClick(v: View): Boolean {
                        // The listener removes itself before acting, so only the first intercepted
                        // click starts the exit.
                        requireView().findViewById<DragRootView>(R.id.drag_view)
                            .setOnInterceptClickListener(null)
                        clickAnimAction { dismissSafely() }
                        return true
                    }
                })
                requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    // Cancel reports before dismissing, while edit below dismisses first and then
                    // reports; both use the params captured when the view was created.
                    clickAnimAction {
                        PostEditReporter.reportExitAction(params.ugcType.publishType, "cancel")
                        dismissSafely()
                    }
                }
                requireView().findViewById<ConstraintLayout>(R.id.layout_edit).setOnClickListener {
                    clickAnimAction {
                        dismissSafely()
                        PostEditReporter.reportExitAction(params.ugcType.publishType, "edit")
                    }
                }
                requireView().findViewById<ConstraintLayout>(R.id.layout_delete)
                    .setOnClickListener {
                        clickAnimAction {
                            // The report and the onExit call happen only when a callback is set;
                            // dismissing is left to whatever handles onExit.
                            callback?.let {
                                PostEditReporter.reportExitAction(params.ugcType.publishType, "delete")
                                it.onExit(PopExitType.DELETE)
                            }
                        }
                    }
                requireView().findViewById<ConstraintLayout>(R.id.layout_back).setOnClickListener {
                    clickAnimAction {
                        callback?.let {
                            PostEditReporter.reportExitAction(params.ugcType.publishType, "discard")
                            it.onExit(PopExitType.DISCARD)
                        }
                    }
                }
                requireView().findViewById<ConstraintLayout>(R.id.layout_draft).setOnClickListener {
                    clickAnimAction {
                        callback?.let {
                            PostEditReporter.reportExitAction(params.ugcType.publishType, "draft")
                            it.onExit(PopExitType.SAVE)
                        }
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates R.layout.q3, which must contain panel, drag_view, btn_cancel and the four
        // layout_ rows looked up by id above.
        return inflater.inflate(R.layout.q3, container, false)
    }
}
