/*
 * Builds its three children in code as one horizontal row: two fixed square icons with the title
 * between them, taking the remaining width. The host sets the event helper and share model, then
 * calls initView to wire the buttons. bind fills the title from a match, and setTitleVisible shows
 * or hides it; it starts hidden.
 */
package com.ss.android.football.matchdetail.header

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.football.share.FootballShareModel
import com.ss.android.football.share.ShareHelper
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The match detail page's title bar: back, the match in one line once the header is scrolled
 * away, and share.
 */
class MatchDetailTitleView(context: Context) : LinearLayout(context) {
    private val back = ImageView(context)
    private val title = TextView(context)
    private val share = ImageView(context)
    private var eventParamHelper: EventParamHelper? = null
    private var shareModel: FootballShareModel? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.parseColor("#1B2A3A"))
        // 48dp in pixels, used as both the width and the height of the two icons.
        val size = 48.dpToPx().toInt()
        back.setImageResource(android.R.drawable.ic_menu_revert)
        share.setImageResource(android.R.drawable.ic_menu_share)
        title.setTextColor(Color.WHITE)
        title.gravity = Gravity.CENTER
        // INVISIBLE, not GONE, so the title keeps its space and the share icon stays at the right
        // edge.
        title.visibility = View.INVISIBLE
        addView(back, LayoutParams(size, size))
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(share, LayoutParams(size, size))
    }

    fun setEventParamHelper(helper: EventParamHelper) {
        eventParamHelper = helper
    }

    fun setShareModel(model: FootballShareModel) {
        shareModel = model
    }

    /**
     * Call after setShareModel. With no model, the back button is wired but share gets no
     * handling. A missing event helper is replaced with a new one tagged with this view's name.
     */
    fun initView() {
        back.setOnClickListener { (context as? Activity)?.onBackPressed() }
        val model = shareModel ?: return
        ShareHelper.bindShareButton(
            share, ClassRegistry.require(ShareActionMenu::class.java, 286, 2),
            eventParamHelper ?: EventParamHelper(null, "MatchDetailTitleView"), model
        )
    }

    /** The teams, by code where they have one, and the score once the match has begun. */
    fun bind(info: FootballMatchDetailModel) {
        // A null or empty team code falls back to the team name, and a missing team to an empty
        // string.
        val home = info.homeTeam?.code?.takeIf { it.isNotEmpty() } ?: info.homeTeam?.name.orEmpty()
        val guest = info.guestTeam?.code?.takeIf { it.isNotEmpty() } ?: info.guestTeam?.name.orEmpty()
        val progress = info.progress
        // No progress, or status code 0, shows only the teams, e.g. "ARG - BRA". Otherwise the
        // scores sit between them, e.g. "ARG 2 - 1 BRA".
        title.text = if (progress == null || progress.status?.code == 0) "$home - $guest"
            else "$home ${progress.homeScore} - ${progress.guestScore} $guest"
    }

    fun setTitleVisible(visible: Boolean) {
        title.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
