/*
 * A challenge page's top bar: a vertical LinearLayout holding a row, where the title takes all the
 * width the share text leaves, and a 2-pixel shadow line below that row. The title starts
 * transparent, and updateByOffset fades it in as the page scrolls. bindShareInfo must run before a
 * tap on share does anything, since share() returns quietly while the bean or the menu is missing.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The title bar of a challenge detail page. Its title fades in as the header scrolls away, and
 * its share button opens the share menu with the challenge's link.
 */
class BuzzUgcChallengeDetailToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val titleView = TextView(context)
    val shareView = TextView(context)
    val shadowView = View(context)
    var shareBean: ChallengeShareBean? = null
        private set
    private var shareMenu: ShareActionMenu? = null
    private var eventParamHelper: EventParamHelper? = null

    init {
        orientation = VERTICAL
        val bar = LinearLayout(context)
        titleView.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        bar.addView(titleView)
        shareView.setText(world.social.group.video.share.R.string.ugc_challenge_share)
        bar.addView(shareView)
        addView(bar)
        addView(shadowView, LayoutParams(LayoutParams.MATCH_PARENT, 2))
        shadowView.setBackgroundColor(0x33000000)
        setShadowVisibility(false)
        titleView.alpha = 0f
        shareView.setOnClickListener { share() }
    }

    /** Fades the title in over the first fadeHeight pixels that the header scrolls up. */
    fun updateByOffset(verticalOffset: Int, fadeHeight: Int) {
        // The offset goes negative as the header moves up: an offset of -50 with fadeHeight 200
        // gives 0.25, and past -200 it stays at 1. A fadeHeight of zero or less shows the title
        // fully.
        titleView.alpha = if (fadeHeight <= 0) 1f else (-verticalOffset.toFloat() / fadeHeight).coerceIn(0f, 1f)
    }

    fun setShadowVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the 2 shadow pixels reserved, so the bar's height does
        // not jump when the shadow toggles.
        shadowView.visibility = if (visible) VISIBLE else INVISIBLE
    }

    fun bindShareInfo(bean: ChallengeShareBean, menu: ShareActionMenu, helper: EventParamHelper) {
        shareBean = bean
        shareMenu = menu
        eventParamHelper = helper
        titleView.text = bean.songTitle
    }

    private fun share() {
        val bean = shareBean ?: return
        val menu = shareMenu ?: return
        var base = context
        // Walks down the chain of wrappers until it finds an Activity; a context with no Activity
        // beneath it ends the share silently.
        while (base !is Activity && base is ContextWrapper) {
            base = base.baseContext
        }
        val activity = base as? Activity ?: return
        val url = bean.shareUrl.ifEmpty { calculateShareUrl(bean) }
        menu.showTextDialog(activity, bean.songTitle, url, bean.iconUrl, ActionPosition("challenge_detail", 0), eventParamHelper)
    }
}
