/*
 * Presents a full-display dialog whose AudioPlayGuideView highlights an area, plays an animation
 * and closes on click, run as a layer that CallOfLayerManager shows through showLayer when canShow
 * is true. canShow asks AudioCommentManager, and each resume increments the stored show count that
 * AudioCommentManager keeps. dismiss runs the guide's hide animation before closing and tells the
 * layer manager about the dismissal.
 */
package com.ss.android.buzz.audiocomment

import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bytedance.i18n.calloflayer.core.CallOfLayerManager
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.showDialogLayer
import com.ss.android.uilib.base.page.AbsDialogFragment
import world.social.group.video.share.R

class AudioPlayGuideDialog : AbsDialogFragment(), CallOfLayerDialog {
    override fun showLayer() {
        showDialogLayer()
    }

    /**
     * The layer is offered only on the page named here, with priority 160.
     */
    override val pageNames: List<String> = listOf("BuzzImmersiveVerticalFragment")
    override val priority: Int = 160
    override var layerConfig: LayerConfig = DisplayConfig()

    /**
     * Fixed layer settings: a show limit of 4, not forced and not exclusive, held in private
     * fields with no setters.
     */
    class DisplayConfig : LayerConfig {
        override fun showLimit() = limit
        private var limit = 4
        override fun isForced() = forced
        override fun isExclusive() = exclusive
        private var forced = false
        private var exclusive = false
    }

    override fun canShow(): Boolean {
        return AudioCommentManager.shouldShowPlayGuide()
    }

    override fun onResume() {
        super.onResume()

        // Each call adds one to the stored play guide count after super.onResume() has run, so 2 becomes
        // 3.
        AudioCommentManager.playGuideShowCount().run {
            setValue(getValue() + 1)
        }
    }

    override fun dismiss() {
        val guideView = guideView
        // the dialog itself is dismissed once the guide's hide animation has ended
        guideView?.dismissWithAnimation {
            super.dismiss()
        }
        // Runs at once, without waiting for the hide animation above to end.
        CallOfLayerManager.onLayerDismissed(this)
    }

    /**
     * Set in onViewCreated from the inflated layout.
     */
    private var guideView: AudioPlayGuideView? = null
    /**
     * These three start as an empty rect, zero radius and no shader, and are handed to the guide
     * view in onViewCreated.
     */
    private var guideBounds = RectF()
    private var cornerRadius = 0f
    private var gradientShader: Shader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ad)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Stretches the window to the display size, e.g. a 1080x1920 display gives a 1080x1920
        // window. Nothing changes if getDialog() or its window is null.
        getDialog()?.window?.let { window ->
            val wm: WindowManager = window.windowManager
            val dm = wm.defaultDisplay
            val lp = window.attributes
            val point = Point()
            dm.getSize(point)
            lp.width = point.x
            lp.height = point.y
            window.attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the layout has no view with this id, guideView stays null and the block below is
        // skipped, so no highlight, animation or click handler is set.
        guideView = view.findViewById(R.id.audio_play_guide)
        guideView?.run {
            setHighlightArea(guideBounds, cornerRadius, gradientShader)
            playGuideAnimation()
            // A click calls this dialog's dismiss, so the guide animates out before the dialog
            // closes.
            setOnClickListener { dismiss() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        // Inflate the layout for this fragment
        inflater.inflate(R.layout.pf, container, false)

    override fun layerName(): String  = "AudioPlayGuideDialog"

    override fun onHide() {
    }

    /**
     * Reports this layer as not blocking.
     */
    override fun isBlocking() = false

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
