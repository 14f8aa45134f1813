/*
 * Binds a single RecyclerView row of a football match schedule from a MatchDetailItem.
 * bindMatchInfo first calls resetViews, because a recycled holder still shows the previous match.
 * It then wires the row click, fills the kickoff time, league label and both teams, and picks one
 * of three status binders by the match status code. All helpers read and write the same views
 * under rootView. A match that has not started can show a remind button. Tapping it sends a click
 * event and subscribes through SubscribeManager, and when notifications are off a SubscribeDialog
 * asks for confirmation first.
 */
package com.ss.android.football.matchschedule.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.common.secopen.service.CacheService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils2 as UIUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.util.click
import com.ss.android.football.event.MatchSubscribeClickEvent
import com.ss.android.football.event.send
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.football.model.FootballMatchTeamModel
import com.ss.android.football.model.setting.IFootballSettings
import com.ss.android.football.subscribe.SubscribeDialog
import com.ss.android.football.subscribe.manager.SubscribeManager
import com.ss.android.football.util.MatchTimeUtil
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.textview.FontManager
import com.ss.android.uilib.toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * tabName decides whether the league label shows. It is also sent with the click event and the
 * subscribe arguments.
 */
class MatchScheduleViewHolder(
    private val rootView: View,
    private val parentFragmentManager: FragmentManager,
    private val lifecycleOwner: LifecycleOwner,
    private val tabName: String?
) : RecyclerView.ViewHolder(rootView) {
    /**
     * Status codes are matched against progress.status.code. They are not consecutive. Any code
     * not listed here falls to the else branch, which shows the score with the server's status
     * text.
     */
    companion object {
        const val STATUS_NOT_STARTED = 0
        const val STATUS_FIRST_HALF = 1
        const val STATUS_SECOND_HALF = 4
        const val STATUS_OVER_TIME_FIRST_HALF = 9
        const val STATUS_OVER_TIME_SECOND_HALF = 11
        const val STATUS_FINISH = 7

        /**
         * Accent colour for in-progress scores and status text. resetViews restores the default
         * colour on the next bind.
         */
        private const val SCORE_COLOR_STATUS = "#FF5340"
    }

    /**
     * Binds nothing when detailModel is null. Every other step runs only inside this let block.
     */
    fun bindMatchInfo(matchInfo: MatchDetailItem) {
        matchInfo.detailModel?.let { detailModel ->
            resetViews()
            // The cache write and the link opening run one after the other in the same coroutine.
            // The link therefore opens only after storeCache returns. The cache key is the match
            // id as a string under "football_header". A null link opens an empty string.
            rootView.click {
                CoroutineScope(ThreadPools.background()).launch {
                    val cacheHeaderMatchKey = detailModel.matchId.toString()
                    CacheService.storeCache(
                        "football_header",
                        cacheHeaderMatchKey,
                        detailModel
                    )
                    withContext(ThreadPools.main()) {
                        openUrlSimple(detailModel.link ?: "")
                    }
                }
            }

            // 时间
            rootView.findViewById<SSTextView>(R.id.info_date).text =
                formatMatchTime(detailModel.startTimeSecond ?: 0L)
            // 联赛名称
            if (tabName == "Hot") {
                // The league label appears only on the "Hot" tab and prefers the code over the
                // name. For example, a code of "" with the name "Serie A" shows "Serie A".
                rootView.findViewById<SSTextView>(R.id.info_league_name).visibility = View.VISIBLE
                rootView.findViewById<SSTextView>(R.id.info_league_name).text =
                    if (!detailModel.leagueInfo?.code.isNullOrEmpty()) detailModel.leagueInfo?.code else detailModel.leagueInfo?.name
            } else {
                // On other tabs the label is removed from layout, not just made invisible.
                rootView.findViewById<SSTextView>(R.id.info_league_name).visibility = View.GONE
            }

            // 设置球队，主队
            bindTeam(
                detailModel.homeTeam,
                rootView.findViewById<SSTextView>(R.id.info_name_home),
                rootView.findViewById<AvatarView>(R.id.info_avatar_home),
                rootView.findViewById<SSTextView>(R.id.info_no_avatar_home)
            )
            // 客队
            bindTeam(
                detailModel.guestTeam,
                rootView.findViewById<SSTextView>(R.id.info_name_guest),
                rootView.findViewById<AvatarView>(R.id.info_avatar_guest),
                rootView.findViewById<SSTextView>(R.id.info_no_avatar_guest)
            )

            // 设置比分以及状态
            val homeScore = detailModel.progress?.homeScore ?: 0
            // Missing progress counts as 0–0. A missing status skips the whole block, so the score
            // area stays hidden as resetViews left it.
            val guestScore = detailModel.progress?.guestScore ?: 0
            detailModel.progress?.status?.let { status ->
                val elapsedSecond = status.elapsedSecond ?: 0L
                // Each half passes a match-clock offset in seconds together with a minute limit to
                // MatchTimeUtil.formatMatchTime.
                when (status.code) {
                    STATUS_NOT_STARTED -> bindStatus(matchInfo, status.text)
                    STATUS_FINISH -> bindScoreWinner(
                        homeScore,
                        guestScore,
                        detailModel.hasHighlights,
                        status.text
                    )
                    // The first half needs no offset: 600 elapsed seconds is passed as 600, with
                    // limit 45.
                    STATUS_FIRST_HALF -> bindScoreStatus(
                        homeScore,
                        guestScore,
                        MatchTimeUtil.formatMatchTime(elapsedSecond, 45)
                    )
                    // Adds 2700 seconds for the first half. For example, 600 seconds into the
                    // second half becomes 3300, which is 55 minutes on the match clock, with limit
                    // 90.
                    STATUS_SECOND_HALF -> bindScoreStatus(
                        homeScore,
                        guestScore,
                        MatchTimeUtil.formatMatchTime(elapsedSecond + 45 * 60, 90)
                    )
                    // The first extra-time half starts after 90 minutes, so 5400 seconds is added
                    // and the limit is 105.
                    STATUS_OVER_TIME_FIRST_HALF -> bindScoreStatus(
                        homeScore,
                        guestScore,
                        MatchTimeUtil.formatMatchTime(elapsedSecond + 90 * 60, 105)
                    )
                    // The second extra-time half starts after 105 minutes, so 6300 seconds is
                    // added and the limit is 120.
                    STATUS_OVER_TIME_SECOND_HALF -> bindScoreStatus(
                        homeScore,
                        guestScore,
                        MatchTimeUtil.formatMatchTime(elapsedSecond + 105 * 60, 120)
                    )
                    else -> bindScoreStatus(homeScore, guestScore, status.text)
                }
            }
        }
    }

    /**
     * Fills one team's name and avatar. A team with no logo URL shows the first letter of its name
     * in the placeholder instead of loading an image.
     */
    private fun bindTeam(
        team: FootballMatchTeamModel?,
        teamName: TextView,
        teamAvatar: AvatarView,
        teamAvatarPlaceHolder: TextView
    ) {
        // A null team clears the name and shows an empty placeholder over the avatar.
        if (team == null) {
            teamName.text = null
            teamAvatarPlaceHolder.visibility = View.VISIBLE
            teamAvatarPlaceHolder.text = ""
        }
        team?.let {
            // The short code wins over the full name. For example, a null code with the name
            // "Arsenal" shows "Arsenal".
            teamName.text = if (!team.code.isNullOrEmpty()) team.code else team.name
            if (team.logoUrl.isNullOrEmpty()) {
                teamAvatarPlaceHolder.visibility = View.VISIBLE
                // A null name gives an empty placeholder text through firstLetter("").
                teamAvatarPlaceHolder.text = firstLetter(team.name ?: "")
            } else {
                with(teamAvatar) {
                    // The 14dp value is converted to pixels once. The same value is passed eight
                    // times as the radii, so the corners get equal rounding.
                    val dp = UIUtils.DimensionUtils.dpToPx(14)
                    loadAvatar(
                        team.logoUrl,
                        "football",
                        "football_schedule",
                        R.drawable.a3t,
                        radii = floatArrayOf(dp.toFloat(), dp.toFloat(), dp.toFloat(), dp.toFloat(), dp.toFloat(), dp.toFloat(), dp.toFloat(), dp.toFloat())
                    )
                }

                // Hides the placeholder so it does not cover the loaded logo.
                teamAvatarPlaceHolder.visibility = View.GONE
            }
        }
    }

    /**
     * Returns every view that the status binders toggle to its default state. Each binder sets
     * only some of these views, so without this reset a recycled row would keep winner icons,
     * accent colours or the remind button from a previous match.
     */
    private fun resetViews() {
        rootView.findViewById<SSTextView>(R.id.info_no_avatar_home).visibility = View.GONE
        rootView.findViewById<SSTextView>(R.id.info_no_avatar_guest).visibility = View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.info_score).visibility = View.GONE
        rootView.findViewById<SSTextView>(R.id.score_home).setTextColor(
            ContextCompat.getColor(
                rootView.context,
                R.color.at
            )
        )
        rootView.findViewById<SSTextView>(R.id.score_guest).setTextColor(
            ContextCompat.getColor(
                rootView.context,
                R.color.at
            )
        )
        rootView.findViewById<SimpleImageView>(R.id.winner_home).visibility = View.GONE
        rootView.findViewById<SimpleImageView>(R.id.winner_guest).visibility = View.GONE
        rootView.findViewById<SSTextView>(R.id.score_home).typeface = FontManager.dinMedium
        rootView.findViewById<SSTextView>(R.id.score_guest).typeface = FontManager.dinMedium
        rootView.findViewById<SimpleImageView>(R.id.info_remind).visibility = View.GONE
        rootView.findViewById<CircularProgressView>(R.id.remind_loading_view).visibility = View.GONE
        rootView.findViewById<SimpleImageView>(R.id.info_status_icon_play).visibility = View.GONE
        rootView.findViewById<SimpleImageView>(R.id.info_status_icon_live).visibility = View.GONE
        rootView.findViewById<SSTextView>(R.id.info_status_text).setTextColor(
            ContextCompat.getColor(
                rootView.context,
                R.color.ar
            )
        )
    }

    /**
     * Multiplies epoch seconds by 1000 to get milliseconds for Date. No time zone is set on the
     * formatter, so it uses the device's default zone, and Locale.US keeps the digits ASCII. A
     * value of 0 or below returns null, which leaves the date label empty.
     */
    private fun formatMatchTime(time: Long): String? {
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.US)
        return if (time <= 0) null else simpleDateFormat.format(Date(time * 1000))
    }

    /**
     * Returns the first character, or "" for an empty name.
     */
    private fun firstLetter(name: String): String {
        return if (name.isNotEmpty()) name.substring(0, 1) else ""
    }

    /**
     * The fourth field is the number of seconds until kickoff, as a string. For example, a start
     * of 1000 with the current time at 900 gives "100". After kickoff the value is negative.
     */
    private fun postMatchEvent(detailModel: FootballMatchDetailModel) {
        MatchSubscribeClickEvent(
            detailModel.matchId,
            detailModel.liveId,
            tabName,
            "${(detailModel.startTimeSecond
                ?: 0L) - System.currentTimeMillis() / 1000}",
            "match_schedule_page"
        ).send()
    }

    /**
     * When offline, only a toast is shown and nothing is subscribed. When online, the remind image
     * is swapped for the loading spinner and the model is passed to the subscribe handler. That
     * handler is registered for FootballMatchDetailModel and receives position and tab_name
     * arguments. If no handler is registered, no subscribe call is made.
     */
    private fun handleRemindClick(matchInfo: MatchDetailItem) {
        if (CoreUtils.networkUtils.isNetworkAvailable()) {
            val detailModel = matchInfo.detailModel ?: return
            val remindImage = rootView.findViewById<SimpleImageView>(R.id.info_remind)
            remindImage.visibility = View.GONE
            val loadingView = rootView.findViewById<CircularProgressView>(R.id.remind_loading_view)
            loadingView.visibility = View.VISIBLE
            val subscribeManager = SubscribeManager.getSubscribeHandler(FootballMatchDetailModel::class.java)

            subscribeManager?.let {
                val args = Bundle()
                args.putString("position", "match_schedule_page")
                args.putString("tab_name", tabName)
                subscribeManager.subscribe(detailModel, args)
            }
        } else {
            ToastUtils.showMessage(rootView.resources.getString(R.string.bc6), Toast.LENGTH_SHORT)
        }
    }

    /**
     * Binder for matches that have not started. The remind button appears only when the subscribe
     * setting is on and the match is not already subscribed. The status area shows either the live
     * icon with a fixed string or the server's status text.
     */
    private fun bindStatus(matchInfo: MatchDetailItem, statusText: String?) {
        if (obtainSettings<IFootballSettings>().isFootballSubscribeEnable) {
            val remindButton = rootView.findViewById<SimpleImageView>(R.id.info_remind)
            remindButton.visibility =
                if (matchInfo.detailModel?.isSubscribed == true) View.GONE else View.VISIBLE
            remindButton.click {
                // Re-checks the subscription at click time. A null isSubscribed matches neither
                // check, so the button shows but the click does nothing.
                if (matchInfo.detailModel?.isSubscribed == false) {
                    // The event is sent before any network check, so it is recorded even when the
                    // subscribe attempt then fails offline.
                    postMatchEvent(matchInfo.detailModel)
                    if (MatchTimeUtil().isNotificationEnabled()) {
                        handleRemindClick(matchInfo)
                    } else {
                        // With notifications off, subscribing waits for the user to confirm in the
                        // dialog. Dismissing the dialog without confirming subscribes nothing.
                        val subscribeDialog = SubscribeDialog.newInstance(
                            matchInfo.detailModel.matchId,
                            matchInfo.detailModel.liveId, "match_schedule_page"
                        )
                        subscribeDialog.setListener(object : SubscribeDialog.SubscribeDialogListener {
                            override fun onConfirm() {
                                handleRemindClick(matchInfo)
                            }
                        })
                        subscribeDialog.show(parentFragmentManager, "notification turn on")
                    }
                }
            }
        } else {
            rootView.findViewById<SimpleImageView>(R.id.info_remind).visibility = View.GONE
        }

        // A match that has not started has no score, so the score block and highlight icon stay
        // hidden whichever branch above ran.
        rootView.findViewById<ConstraintLayout>(R.id.info_score).visibility = View.GONE
        rootView.findViewById<SimpleImageView>(R.id.info_status_icon_play).visibility = View.GONE
        if (matchInfo.detailModel?.hasLive == true) {
            rootView.findViewById<SimpleImageView>(R.id.info_status_icon_live).visibility = View.VISIBLE
            rootView.findViewById<SSTextView>(R.id.info_status_text).text =
                rootView.resources.getString(R.string.bak)
        } else {
            rootView.findViewById<SimpleImageView>(R.id.info_status_icon_live).visibility = View.GONE
            rootView.findViewById<SSTextView>(R.id.info_status_text).text = statusText
        }
    }

    /**
     * Binder for matches in progress and for unknown codes. It shows both scores and the status
     * text in the accent colour, with no winner marks.
     */
    private fun bindScoreStatus(homeScore: Int, guestScore: Int, statusText: String?) {
        rootView.findViewById<SimpleImageView>(R.id.info_remind).visibility = View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.info_score).visibility = View.VISIBLE
        rootView.findViewById<SSTextView>(R.id.score_home).text = homeScore.toString()
        rootView.findViewById<SimpleImageView>(R.id.winner_home).visibility = View.GONE
        rootView.findViewById<SSTextView>(R.id.score_guest).text = guestScore.toString()
        rootView.findViewById<SimpleImageView>(R.id.winner_guest).visibility = View.GONE
        rootView.findViewById<SSTextView>(R.id.score_home).setTextColor(Color.parseColor(SCORE_COLOR_STATUS))
        rootView.findViewById<SSTextView>(R.id.score_guest)
            .setTextColor(Color.parseColor(SCORE_COLOR_STATUS))
        rootView.findViewById<SSTextView>(R.id.info_status_text)
            .setTextColor(Color.parseColor(SCORE_COLOR_STATUS))
        rootView.findViewById<SSTextView>(R.id.info_status_text).text = statusText
    }

    /**
     * Binder for finished matches. The higher score gets the winner icon and colour R.color.at,
     * and the lower score gets R.color.ar. For example, 2–1 marks the home team. A draw sets no
     * icons or colours here, so both scores keep the R.color.at colour from resetViews.
     */
    private fun bindScoreWinner(
        homeScore: Int,
        guestScore: Int,
        hasHighlight: Boolean?,
        statusText: String?
    ) {
        rootView.findViewById<SimpleImageView>(R.id.info_remind).visibility = View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.info_score).visibility = View.VISIBLE
        rootView.findViewById<SSTextView>(R.id.score_home).text = homeScore.toString()
        rootView.findViewById<SSTextView>(R.id.score_guest).text = guestScore.toString()

        if (homeScore > guestScore) {
            rootView.findViewById<SimpleImageView>(R.id.winner_home).visibility = View.VISIBLE
            rootView.findViewById<SimpleImageView>(R.id.winner_guest).visibility = View.GONE
            rootView.findViewById<SSTextView>(R.id.score_home).setTextColor(
                ContextCompat.getColor(
                    rootView.context,
                    R.color.at
                )
            )
            rootView.findViewById<SSTextView>(R.id.score_guest).setTextColor(
                ContextCompat.getColor(
                    rootView.context,
                    R.color.ar
                )
            )
        } else if (homeScore < guestScore) {
            rootView.findViewById<SimpleImageView>(R.id.winner_home).visibility = View.GONE
            rootView.findViewById<SimpleImageView>(R.id.winner_guest).visibility = View.VISIBLE
            rootView.findViewById<SSTextView>(R.id.score_home).setTextColor(
                ContextCompat.getColor(
                    rootView.context,
                    R.color.ar
                )
            )
            rootView.findViewById<SSTextView>(R.id.score_guest).setTextColor(
                ContextCompat.getColor(
                    rootView.context,
                    R.color.at
                )
            )
        }

        // When highlights exist, the play icon and a fixed string replace the server's status
        // text.
        if (hasHighlight == true) {
            rootView.findViewById<SimpleImageView>(R.id.info_status_icon_live).visibility = View.GONE
            rootView.findViewById<SimpleImageView>(R.id.info_status_icon_play).visibility = View.VISIBLE
            rootView.findViewById<SSTextView>(R.id.info_status_text).text =
                rootView.resources.getString(R.string.baj)
        } else {
            rootView.findViewById<SimpleImageView>(R.id.info_status_icon_live).visibility = View.GONE
            rootView.findViewById<SimpleImageView>(R.id.info_status_icon_play).visibility = View.GONE
            rootView.findViewById<SSTextView>(R.id.info_status_text).text = statusText
        }
    }
}
