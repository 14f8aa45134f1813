package com.bytedance.i18n.business.ugc.guide.scene.style

import android.view.View
import android.widget.TextView
import com.ss.android.application.ugc.guide.GuideTip
import world.social.group.video.share.R

/** How a guide tip's popup comes in: [prepare] fills it with the tip, [startAnimation] brings it in. */
abstract class GuideStyle(protected val view: View, private val tip: GuideTip) {
    open fun prepare() {
        view.findViewById<TextView>(R.id.guide_text).text = tip.contentText
    }

    abstract fun startAnimation()
}

/** A new poster's tip fades in. */
class FadeGuideStyle(view: View, tip: GuideTip) : GuideStyle(view, tip) {
    override fun prepare() {
        super.prepare()
        view.alpha = 0f
    }

    override fun startAnimation() {
        view.animate().alpha(1f).setDuration(300).start()
    }
}

/** A topic or effect tip slides in from the side. */
class SlideGuideStyle(view: View, tip: GuideTip) : GuideStyle(view, tip) {
    override fun prepare() {
        super.prepare()
        view.translationX = view.resources.displayMetrics.widthPixels.toFloat()
    }

    override fun startAnimation() {
        view.animate().translationX(0f).setDuration(300).start()
    }
}
