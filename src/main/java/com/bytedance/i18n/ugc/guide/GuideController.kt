package com.bytedance.i18n.ugc.guide

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding

/**
 * Shows the steps one at a time over a dimmed page: each step's anchors stand where their icons
 * are, with the step's text above them. A tap on an anchor runs its action; any tap ends the step,
 * runs the step's action and moves on, and after the last step the guide is dismissed.
 */
@ServiceBinding(EditHistoryService::class)
class GuideController : EditHistoryService {
    private var steps: List<GuideStep> = emptyList()

    override var fragment: Fragment? = null
        private set

    override val events = EditHistoryService.GuideEvents()

    override fun setSteps(steps: GuideStepList) {
        this.steps = steps.guideList.toList()
        fragment = GuideFragment(this)
    }

    /** Ends step index and returns whether another follows. */
    fun finishStep(index: Int): Boolean {
        steps.getOrNull(index)?.action?.invoke()
        if (index + 1 < steps.size) return true
        events.dismissed.send(Unit)
        return false
    }

    class GuideFragment(private val controller: GuideController) : Fragment() {
        private var index = 0

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply {
                setBackgroundColor(Color.argb(0x99, 0, 0, 0))
                setOnClickListener { next(this) }
                showStep(this)
            }

        private fun next(root: FrameLayout) {
            if (controller.finishStep(index++)) showStep(root)
        }

        private fun showStep(root: FrameLayout) {
            root.removeAllViews()
            val step = controller.steps.getOrNull(index) ?: return
            var top = Int.MAX_VALUE
            step.nodeInfo.forEach { anchor ->
                (anchor.view.parent as? ViewGroup)?.removeView(anchor.view)
                val rect = anchor.location
                root.addView(anchor.view, FrameLayout.LayoutParams(rect.width(), rect.height()).apply {
                    leftMargin = rect.left
                    topMargin = rect.top
                })
                anchor.view.setOnClickListener {
                    anchor.actionOnClick()
                    next(root)
                }
                top = minOf(top, rect.top)
            }
            val text = TextView(root.context).apply {
                text = step.guideContent
                setTextColor(Color.WHITE)
            }
            root.addView(text, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = if (top == Int.MAX_VALUE) 0 else maxOf(0, top - 3 * text.lineHeight)
            })
        }
    }
}
