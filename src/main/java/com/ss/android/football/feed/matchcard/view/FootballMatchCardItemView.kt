/*
 * Renders one fixed-width football match card and wires its reporting. `bindData` is the entry
 * point: it fills the league label and both teams (name, logo or initial), then picks one of four
 * status renderers by the numeric status code. Each renderer sets the status icon and text, the
 * two scores, their colours and the winner pointers. A debounced click caches the match, opens its
 * link and sends a click event. A positive impression sends a show event keyed by match id. Both
 * events read `categoryName`, which `bindData` stores, and turn it into a source value.
 */
package com.ss.android.football.feed.matchcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.common.secopen.service.CacheService
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.football.event.send
import com.ss.android.football.feed.matchcard.analytics.MatchCardClickEvent
import com.ss.android.football.feed.matchcard.analytics.MatchCardShowEvent
import com.ss.android.football.feed.matchcard.analytics.MatchCardSourceMapper
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.football.model.FootballMatchLeagueModel
import com.ss.android.football.model.FootballMatchTeamModel
import com.ss.android.football.util.MatchTimeUtil
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class FootballMatchCardItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleImpressionConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set in `bindData` and read only when an event is built, so a click or impression reports the
     * category of the most recent bind.
     */
    private var categoryName: String? = null

    /**
     * The three colours are resolved once from the application context when the companion is first
     * initialised, and every card shares them.
     */
    companion object {

        private val accentColor = ContextCompat.getColor(AppContextHolder.get().getContext(), R.color.at)
        private val mutedColor = ContextCompat.getColor(AppContextHolder.get().getContext(), R.color.ar)
        private val liveColor = ContextCompat.getColor(AppContextHolder.get().getContext(), R.color.q)
    }

    init {
        // The layout has to be inflated before any `findViewById` below, including the league
        // lookup a few lines down.
        inflate(context, R.layout.football_match_card_item_view, this)
        val screenWidth = ViewUtils.getScreenWidth(context)
        // Two cards fit side by side after 16, 8 and 28 dp of spacing are taken away. On a 1080 px
        // screen at density 3 that is (1080 - 48 - 24 - 84) / 2 = 462 px per card.
        val maxSize =
            ((screenWidth - 16.dpToPx() - 8.dpToPx() - 28.dpToPx()) / 2).toInt()
        layoutParams = ConstraintLayout.LayoutParams(maxSize, ViewGroup.LayoutParams.WRAP_CONTENT)
        background = ViewUtils.getDrawableCompat(context.resources, R.drawable.a3i)
        (findViewById<SSTextView?>(R.id.tv_league)?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // This caps the league label at a quarter of the card width, for example 462 / 4 = 115
            // px, so a long name can't take over the header row.
            matchConstraintMaxWidth = maxSize / 4
        }

    }

    /**
     * Turns the nullable highlights flag into a number for analytics: true gives 1, false gives 0,
     * and null stays null.
     */
    private fun booleanToFlag(bool: Boolean?): Int? {
        return when (bool) {
            true -> 1
            false -> 0
            else -> null
        }
    }

    fun setLeagueName(
        leagueInfo: FootballMatchLeagueModel
    ) {
        findViewById<SSTextView>(R.id.tv_league).apply {
            // A non-empty short code wins over the full name. An empty code falls back to the
            // name.
            text = if (leagueInfo.code.isNullOrEmpty()) leagueInfo.name else leagueInfo.code
        }
    }

    /**
     * Clears the listener when there is no link. This matters because a rebound card would
     * otherwise keep the previous match's handler.
     */
    fun setOnClickListener(data: FootballMatchDetailModel) {
        if (data.link.isNullOrEmpty()) {
            // A null argument resolves to the platform `setOnClickListener`, not to this overload,
            // because this overload's parameter is non-null.
            setOnClickListener(null)
            return
        }
        // Uses the default debounce interval, so repeated taps within it trigger one navigation
        // and one click event.
        setOnClickListener(MatchCardClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this, data))
    }

    /**
     * Maps a status code to an analytics phase. Codes 8 to 11, and any unlisted code, give null
     * even though `setStatus` treats 9 to 11 as ongoing.
     */
    private fun phaseOf(code: Int?) = when (code) {
        0 -> "before"
        in 1..6 -> "during"
        7 -> "after"
        else -> null
    }

    fun setGuestTeamInfo(
        team: FootballMatchTeamModel
    ) {
        findViewById<SSTextView>(R.id.tv_name_b).apply {
            text = if (team.code.isNullOrEmpty()) team.name else team.code
        }
        // The guest side uses the `_b` views. `setHomeTeamInfo` uses the matching `_a` views.
        bindTeamLogo(
            findViewById(R.id.iv_team_b),
            findViewById(R.id.tv_initial_b),
            team.logoUrl,
            team.name
        )
    }

    fun setHomeTeamInfo(
        team: FootballMatchTeamModel
    ) {
        findViewById<SSTextView>(R.id.tv_name_a).apply {
            text = if (team.code.isNullOrEmpty()) team.name else team.code
        }
        bindTeamLogo(
            findViewById(R.id.iv_team_a),
            findViewById(R.id.tv_initial_a),
            team.logoUrl,
            team.name
        )
    }

    fun setStatus(
        data: FootballMatchDetailModel
    ) {
        // The first branch that matches wins. Codes 1 to 4 and 9 to 11 go to the live renderer, 7
        // goes to the finished renderer, and null, 5, 6 and 8 fall through to `setStatusElse`.
        when (data.progress?.status?.code) {
            0 -> {
                setStatusBeforeStart(data.startTimeSecond)
            }

            in 1..4, in 9..11 -> {
                setStatusOngoing(data)
            }

            7 -> {
                setStatusEnd(data)
            }

            else -> {
                setStatusElse(data)
            }
        }
    }

    /**
     * Builds the click event from the same fields as the show event. It is called from the click
     * listener after navigation returns.
     */
    private fun reportEvent(
        data: FootballMatchDetailModel,
    ){
        val matchIdStr = data.matchId.toString()
        val liveIdStr = data.liveId.toString()
        val phase = phaseOf(data.progress?.status?.code)
        val hasHighlights = booleanToFlag(data.hasHighlights)
        val source = MatchCardSourceMapper.mapSource(categoryName)
        MatchCardClickEvent(matchIdStr, liveIdStr, phase, hasHighlights, source).send()
    }

    private fun setStatusBeforeStart(
        startTimeSecond: Long?
    ) {
        findViewById<SimpleImageView>(R.id.iv_status).apply {
            visibility = VISIBLE
            setImageResource(R.drawable.a3b)
            setColorFilter(accentColor)
        }
        findViewById<SSTextView>(R.id.tv_status).apply {
            // A null start time shows empty status text instead of a formatted time.
            text = startTimeSecond?.let { MatchTimeUtil.formatStartTime(it) } ?: ""
            setTextColor(accentColor)
        }
        findViewById<SSTextView>(R.id.tv_score_a).apply {
            text = "-"
            setTextColor(mutedColor)
        }
        findViewById<SSTextView>(R.id.tv_score_b).apply {
            text = "-"
            setTextColor(mutedColor)
        }
        findViewById<SimpleImageView>(R.id.iv_pointer_a).apply {
            visibility = GONE
        }
        findViewById<SimpleImageView>(R.id.iv_pointer_b).apply {
            visibility = GONE
        }
    }

    private fun setStatusElse(
        data: FootballMatchDetailModel
    ) {
        findViewById<SimpleImageView>(R.id.iv_status).apply {
            visibility = GONE
        }
        findViewById<SSTextView>(R.id.tv_status).apply {
            // Shows the server-supplied status text as-is, with no icon and dashes for both
            // scores.
            text = data.progress?.status?.text
            setTextColor(mutedColor)
        }
        findViewById<SSTextView>(R.id.tv_score_a).apply {
            text = "-"
            setTextColor(mutedColor)
        }
        findViewById<SSTextView>(R.id.tv_score_b).apply {
            text = "-"
            setTextColor(mutedColor)
        }
        findViewById<SimpleImageView>(R.id.iv_pointer_a).apply {
            visibility = GONE
        }
        findViewById<SimpleImageView>(R.id.iv_pointer_b).apply {
            visibility = GONE
        }
    }

    private fun setStatusEnd(
        data: FootballMatchDetailModel
    ) {
        // Only an explicit true shows the highlights icon. It clears any tint left by the
        // before-start renderer, which tints the same icon.
        if (data.hasHighlights == true) {
            findViewById<SimpleImageView>(R.id.iv_status).apply {
                visibility = VISIBLE
                setImageResource(R.drawable.a3c)
                clearColorFilter()
            }
            findViewById<SSTextView>(R.id.tv_status).apply {
                text = context.getString(R.string.baj)
            }
        } else {
            findViewById<SimpleImageView>(R.id.iv_status).apply {
                visibility = GONE
            }
            findViewById<SSTextView>(R.id.tv_status).apply {
                text = context.getString(R.string.bai)
            }
        }
        // The status colour is set once after the branch, so it applies whether or not highlights
        // exist.
        findViewById<SSTextView>(R.id.tv_status).apply {
            setTextColor(mutedColor)
        }
        // Missing scores count as 0 here, unlike the live renderer which shows "-". A final with
        // no progress therefore shows 0 to 0 as a draw.
        val scoreA = data.progress?.homeScore ?: 0
        val scoreB = data.progress?.guestScore ?: 0
        findViewById<SSTextView>(R.id.tv_score_a).apply {
            text = scoreA.toString()
        }
        findViewById<SSTextView>(R.id.tv_score_b).apply {
            text = scoreB.toString()
        }
        // Both scores start in the accent colour and both pointers start hidden. The comparison
        // below then mutes only the loser.
        findViewById<SSTextView>(R.id.tv_score_a).apply {
            setTextColor(accentColor)
        }
        findViewById<SSTextView>(R.id.tv_score_b).apply {
            setTextColor(accentColor)
        }
        findViewById<SimpleImageView>(R.id.iv_pointer_a).apply {
            visibility = GONE
        }
        findViewById<SimpleImageView>(R.id.iv_pointer_b).apply {
            visibility = GONE
        }
        // For a 2 to 1 result, the guest score is muted and the home pointer is shown. A draw
        // leaves both scores accented and no pointer.
        if (scoreA > scoreB) {
            findViewById<SSTextView>(R.id.tv_score_b).apply {
                setTextColor(mutedColor)
            }
            findViewById<SimpleImageView>(R.id.iv_pointer_a).apply {
                visibility = VISIBLE
            }
        } else if (scoreA < scoreB) {
            findViewById<SSTextView>(R.id.tv_score_a).apply {
                setTextColor(mutedColor)
            }
            findViewById<SimpleImageView>(R.id.iv_pointer_b).apply {
                visibility = VISIBLE
            }
        }
    }

    private fun setStatusOngoing(
        data: FootballMatchDetailModel
    ) {
        findViewById<SimpleImageView>(R.id.iv_status).apply {
            visibility = GONE
        }
        // A missing elapsed value counts as 0, so the clock shows the start of the period.
        val elapsed = data.progress?.status?.elapsedSecond ?: 0L
        findViewById<SSTextView>(R.id.tv_status).apply {
            // Elapsed seconds are offset by the length of the periods already played
            text = when (data.progress?.status?.code) {
                1 -> MatchTimeUtil.formatMatchTime(elapsed, 45)
                // Code 4 adds 2700 s (45 minutes) to the elapsed time and caps at 90. For example,
                // 600 s in becomes 3300 s. Code 9 adds 90 minutes with a 105 cap, and code 11 adds
                // 105 minutes with a 120 cap.
                4 -> MatchTimeUtil.formatMatchTime(elapsed + 2700, 90)
                9 -> MatchTimeUtil.formatMatchTime(elapsed + 5400, 105)
                11 -> MatchTimeUtil.formatMatchTime(elapsed + 6300, 120)
                else -> data.progress?.status?.text
            }
            setTextColor(liveColor)
        }
        findViewById<SSTextView>(R.id.tv_score_a).apply {
            // Unlike the finished renderer, a null score shows "-" rather than 0.
            text = if (data.progress?.homeScore != null) data.progress?.homeScore.toString() else "-"
            setTextColor(liveColor)
        }
        findViewById<SSTextView>(R.id.tv_score_b).apply {
            text = if (data.progress?.guestScore != null) data.progress?.guestScore.toString() else "-"
            setTextColor(liveColor)
        }
        findViewById<SimpleImageView>(R.id.iv_pointer_a).apply {
            visibility = GONE
        }
        findViewById<SimpleImageView>(R.id.iv_pointer_b).apply {
            visibility = GONE
        }
    }
    fun bindData(
        data: FootballMatchDetailModel,
        eventParamHelper: EventParamHelper,
        lifecycleOwner: LifecycleOwner
    ){
        // A null league or team leaves those views as they were, so on a reused card they keep the
        // previous match's values.
        data.leagueInfo?.let { setLeagueName(it) }
        data.homeTeam?.let { setHomeTeamInfo(it) }
        data.guestTeam?.let { setGuestTeamInfo(it) }
        setStatus(data)
        setOnClickListener(data)
        categoryName = eventParamHelper.getParam("category_name")
        // Each bind replaces the impression listener. Only the transition to visible reports, and
        // it reports with this bind's data.
        setImpressionListener { isImpression ->
            if(isImpression){
                reportEventWithLifecycle(data,lifecycleOwner)
            }
        }
    }
    /**
     * Sends the show event through `sendEventNoDuplicate` with the lifecycle owner and the match
     * id as key, unlike the click event, which is sent directly.
     */
    private fun reportEventWithLifecycle(
        data: FootballMatchDetailModel,
        lifecycleOwner: LifecycleOwner
    ) {
        val matchIdStr = data.matchId.toString()
        val liveIdStr = data.liveId.toString()
        val phase = phaseOf(data.progress?.status?.code)
        val hasHighlights = booleanToFlag(data.hasHighlights)
        val source = MatchCardSourceMapper.mapSource(categoryName)
        val eventKey = data.matchId.toString()
        MatchCardShowEvent(matchIdStr, liveIdStr, phase, hasHighlights, source).sendEventNoDuplicate(
            lifecycleOwner,
            eventKey
        )
    }

    private fun bindTeamLogo(
        avatarView: AvatarView,
        tvInitial: SSTextView,
        imageUrl: String?,
        teamName: String?
    ) {
        if (imageUrl.isNullOrEmpty()) {
            // The avatar is hidden with INVISIBLE rather than GONE, so it keeps its layout slot
            // while the initial is shown instead.
            avatarView.visibility = INVISIBLE
            tvInitial.apply {
                visibility = VISIBLE
                // Shows the first character of the team name, so "Arsenal" gives "A". A null or
                // empty name gives empty text.
                text = teamName?.firstOrNull()?.toString() ?: ""
            }
        } else {
            avatarView.apply {
                visibility = VISIBLE
                val radius = 28.dpToPx()
                loadAvatar(
                    url = imageUrl,
                    biz = "football", scene = "football_match_card",
                    radii = FloatArray(8) { radius }
                )
            }
            tvInitial.visibility = GONE
        }
    }
    /**
     * Holds the card and the bound data, and acts on a tap once the debounce interval has passed.
     */
    private class MatchCardClickListener(
        interval: Long,
        private val card: FootballMatchCardItemView,
        private val data: FootballMatchDetailModel
    ) : DebouncedClickListener(interval) {

        override fun onDebouncedClick(v: View?) {
            v ?: return
            // Runs on the main context. The match is cached under its id before navigation, then
            // the link is opened on the IO context, and the click event is sent only after
            // `openUrlInContext` returns.
            CoroutineScope(ThreadPools.mainContext()).launch {
                CacheService.storeCache("football_header", data.matchId.toString(), data)
                withContext(ThreadPools.ioContext()) {
                    // An absent link becomes an empty string here, although `setOnClickListener`
                    // only installs this listener when the link is non-empty.
                    openUrlInContext(data.link.orEmpty(), card.context)
                }
                card.reportEvent(data)
            }
        }
    }
}
