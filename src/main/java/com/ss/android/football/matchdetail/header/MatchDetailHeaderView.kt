/*
 * Shows a football match header with team logos or initials, team labels, league name, and either
 * a kick-off time with a subscribe button or a live score with a running match clock. The host
 * calls bind with a match model, and bind calls bindSubscribeButton before kick-off or
 * updateScoreState after it. updateScoreState and startTimer share lastEventType, matchMinutes and
 * elapsedMillis to keep the clock running across repeated binds. The host should call stopTimer
 * when the clock must stop, and may call advanceTime to add time and restart it.
 */
package com.ss.android.football.matchdetail.header

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.ss.android.football.event.MatchSubscribeClickEvent
import com.ss.android.football.event.send
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.football.model.FootballMatchProgressModel
import com.ss.android.football.model.setting.IFootballSettings
import com.ss.android.football.subscribe.SubscribeDialog
import com.ss.android.football.subscribe.SubscribeHandler
import com.ss.android.football.subscribe.manager.SubscribeManager
import com.ss.android.football.util.MatchTimeUtil
import com.ss.android.uilib.textview.FontManager
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.android.synthetic.main.football_match_detail_header_view.view.*
import world.social.group.video.share.R

/**
 *  赛况头部顶部信息
 * （球队logo，联赛，定时器、赛况、比分）
*/
class MatchDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Status code last applied to the clock. It starts at -1 so the first status seen always
     * resets the clock, and later binds with the same code leave the local count running.
     */
    private var lastEventType: Int
    private var matchMinutes = 0 //真实的比赛分钟数（45分钟、90分钟之类）
    /**
     * Running clock count. It is compared with matchMinutes * 60, seeded from elapsedSecond and
     * raised by one on each chronometer tick.
     */
    private var elapsedMillis: Long = 0
    /**
     * Created in bind only for a pre-match model when subscribing is enabled. It stays null
     * otherwise, and then the unsubscribed click path does nothing.
     */
    private var subscribeDialog: SubscribeDialog? = null

    init {
        View.inflate(context, R.layout.football_match_detail_header_view, this)
        // Fixed height of 158dp and full parent width, whatever the layout XML declares.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            158.dp().toInt()
        )
        score_ratio_or_notice.typeface = FontManager.dinBold
        // The -1 matches no status code, so the first call to updateScoreState always goes into
        // the reset branch.
        lastEventType = -1
    }

    /**
     * Nullable handler. Subscribe and unsubscribe calls through it are skipped if none is
     * registered for this model type.
     */
    private val subscribeNotifier: SubscribeHandler<FootballMatchDetailModel>? = SubscribeManager
        .getSubscribeHandler(FootballMatchDetailModel::class.java)
    /**
     * Used only for isNotificationEnabled, which decides whether a click subscribes directly or
     * opens the dialog first.
     */
    private val loginChecker = MatchTimeUtil()

    fun bind(info: FootballMatchDetailModel, parentFragmentManager: FragmentManager) {
        // Hides the name placeholders that resetAvatars shows.
        team_name_holder_a.visibility = GONE
        team_name_holder_b.visibility = GONE
        // 圆角参数
        val radius = 28.dp()
        // Eight entries all set to the same 28dp value, shared by both avatar loads.
        val radii = FloatArray(8) { radius }
        // 主队logo
        if (!info.homeTeam?.logoUrl.isNullOrEmpty()) {
            team_avatar_a.visibility = View.VISIBLE
            team_no_avatar_a.visibility = View.GONE
            team_avatar_a.loadAvatar(
                info.homeTeam?.logoUrl,
                "football",
                "football_match_detail_header",
                R.drawable.a3m,
                radii = radii
            )
        } else {
            team_avatar_a.visibility = View.GONE
            team_no_avatar_a.visibility = View.VISIBLE
            // With no logo, the initial of the team name is shown instead. A null name gives an
            // empty label.
            team_no_avatar_a.text = firstLetter(info.homeTeam?.name ?: "")
        }
        // Prefers the team code and falls back to the full name when the code is null or empty.
        team_name_a.text = if (info.homeTeam?.code.isNullOrEmpty()) {
            info.homeTeam?.name
        } else {
            info.homeTeam?.code
        }
        // 客队logo
        if (!info.guestTeam?.logoUrl.isNullOrEmpty()) {
            team_avatar_b.visibility = View.VISIBLE
            team_no_avatar_b.visibility = View.GONE
            team_avatar_b.loadAvatar(
                info.guestTeam?.logoUrl,
                "football",
                "football_match_detail_header",
                R.drawable.a3m,
                radii = radii
            )
        } else {
            team_avatar_b.visibility = View.GONE
            team_no_avatar_b.visibility = View.VISIBLE
            team_no_avatar_b.text = firstLetter(info.guestTeam?.name ?: "")
        }
        team_name_b.text = if (info.guestTeam?.code.isNullOrEmpty()) {
            info.guestTeam?.name
        } else {
            info.guestTeam?.code
        }
        // 联赛名
        league_match.visibility = View.VISIBLE
        league_match.text = info.leagueInfo?.name

        // A null progress leaves the centre area, timer and subscribe button exactly as a previous
        // bind left them.
        info.progress?.let {
            // 状态码为0且有开赛时间时，显示开赛时间和订阅按钮
            if (it.status?.code == 0 && info.startTimeSecond != null) {
                start_time_center.visibility = View.VISIBLE
                score_ratio_or_notice.visibility = View.GONE
                match_period_timer.visibility = View.GONE
                // The !! is covered by the null check on startTimeSecond in the condition above.
                start_time_center.text = MatchTimeUtil.formatStartTime(info.startTimeSecond!!)
                if (SettingsManager.obtain(IFootballSettings::class).isFootballSubscribeEnable()) {
                    football_subscribe_layout.visibility = View.VISIBLE
                    // 初始化订阅弹窗
                    subscribeDialog = SubscribeDialog.newInstance(
                        info.matchId,
                        info.liveId,
                        "match_detail_page"
                    )
                    bindSubscribeButton(info, parentFragmentManager)
                } else {
                    football_subscribe_layout.visibility = View.GONE
                }
            } else {
                football_subscribe_layout.visibility = View.GONE
                // Any status other than 0, or status 0 with no start time, takes the live-score
                // path. A missing start time is passed as 0.
                updateScoreState(it, info.startTimeSecond ?: 0)
            }
        }
    }

    fun stopTimer() {
        // Safe call, so this is a no-op if the synthetic view lookup yields null.
        match_period_timer?.stop()
    }

    private fun startTimer() {
        match_period_timer.text = formatMatchTime()
        // A Chronometer ticks about once a second, so each tick adds one to the count and redraws
        // the custom text instead of the default elapsed format.
        match_period_timer.setOnChronometerTickListener { chronometer ->
            elapsedMillis++
            chronometer.text = formatMatchTime()
        }
        match_period_timer.start()
    }

    /**
     * Caps the display at the period's end. With matchMinutes 45, a count of 2700 is formatted
     * normally, and 2701 shows "45 : 00+".
     */
    private fun formatMatchTime() = if (elapsedMillis <= matchMinutes * 60L) {
        MatchTimeUtil.formatElapsedTime(elapsedMillis)
    } else {
        "$matchMinutes : 00+"
    }

    fun resetAvatars() {
        // 占位图
        team_avatar_a.loadAvatar(placeholderRes = R.drawable.a3m)
        team_avatar_b.loadAvatar(placeholderRes = R.drawable.a3m)
        team_name_holder_a.visibility = View.VISIBLE
        team_name_holder_b.visibility = View.VISIBLE
    }

    private fun firstLetter(name: String): String {
        // Returns the first UTF-16 char, or "" for an empty name.
        return if (name.isNotEmpty()) name.substring(0, 1) else ""
    }

    // 发送订阅事件
    private fun sendSubscribeEvent(info: FootballMatchDetailModel){
        val startTimeSecond = info.startTimeSecond
        MatchSubscribeClickEvent(
            matchId = info.matchId,
            liveId = info.liveId,
            timeLeft = ((startTimeSecond ?: 0L) - System.currentTimeMillis() / 1000).toString(),
            subscribePosition = "match_detail_page",
        ).send()
    }

    // 请求订阅
    private fun requestSubscribe(info: FootballMatchDetailModel) {
        // Offline clicks only show a toast and leave the button in its normal state. The loading
        // state appears only when a request is actually sent.
        if(CoreUtils.network.isAvailable()){
            // 刷新UI，loading
            football_subscribe_icon.visibility = View.GONE
            football_subscribe.visibility = View.GONE
            loading_view.visibility = View.VISIBLE
            subscribeNotifier?.subscribe(
                info,
                Bundle().apply {
                putString("position", "match_detail_page")
            })
        }else{
            ToastUtils.showMessage(rootView.resources.getString(R.string.bc6), Toast.LENGTH_SHORT)
        }
    }

    fun advanceTime(currentTime: Long) {
        // Adds the given amount straight to the count and restarts the chronometer without
        // re-arming the tick listener.
        elapsedMillis += currentTime
        match_period_timer?.start()
    }

    fun updateHeaderAlpha(footballHeaderTopHeight: Int, footballHeaderBottomHeight: Int) {
        // Fades the header as the two heights diverge. With top 40 and bottom 160 the alpha is 120
        // / 160 = 0.75, and equal heights give 0.
        header_layout.alpha = (footballHeaderBottomHeight - footballHeaderTopHeight).toFloat() / footballHeaderBottomHeight
    }

    /**
     * 比赛进行状态
     */
    private fun updateScoreState(progress: FootballMatchProgressModel, startTimeSecond: Long) {
        start_time_center.visibility = View.GONE
        score_ratio_or_notice.visibility = View.VISIBLE
        match_period_timer.visibility = View.VISIBLE
        // The score text is refreshed on every call, but the clock is only touched when the status
        // code changes.
        score_ratio_or_notice.text = progress.homeScore.toString() + " - " +
            progress.guestScore
        progress.status?.let {
            if (lastEventType != it.code) {
                // 状态改变，更新计时器基准时间
                elapsedMillis = it.elapsedSecond ?: 0L
                when (it.code) {
                    // 上半场
                    1 -> {
                        matchMinutes = 45
                        startTimer()
                    }
                    // 下半场
                    4 -> {
                        matchMinutes = 90
                        elapsedMillis += (45 * 60L)
                        startTimer()
                    }
                    // 加时赛上半场
                    9 -> {
                        matchMinutes = 105
                        elapsedMillis += ((45 + 45) * 60L)
                        startTimer()
                    }
                    // 加时赛下半场
                    11 -> {
                        matchMinutes = 120
                        elapsedMillis += ((45 + 45 + 15) * 60L)
                        startTimer()
                    }
                    else -> {
                        // Any other code, such as a break or full time, freezes the clock and
                        // shows the status text instead.
                        match_period_timer.stop()
                        match_period_timer.text = it.text
                    }
                }
                // A null code is stored as -1. That never equals a null code, so each later bind
                // with a null code runs the else branch again.
                lastEventType = it.code ?: -1
            }
        }
    }

    /**
     * 订阅&取消订阅，按钮UI更新+事件处理
     */
    fun bindSubscribeButton(info: FootballMatchDetailModel, parentFragmentManager: FragmentManager) {
        // Read once per call. The click listener below keeps this value, so the button only flips
        // between subscribe and unsubscribe when this method runs again with an updated model.
        val isSubscribed = info.isSubscribed ?: false
        if(!isSubscribed){
            football_subscribe_layout.background = ContextCompat.getDrawable(context, R.drawable.a3v)
            football_subscribe.setTextColor(Color.parseColor("#01CF8A"))
            football_subscribe_icon.visibility = View.VISIBLE
            football_subscribe.visibility = View.VISIBLE
            // Clearing loading_view here is the only place in this file that ends the loading
            // state shown by requestSubscribe or the unsubscribe branch.
            loading_view.visibility = View.GONE
            football_subscribe.text = resources.getString(R.string.bau)
        }else{
            // 已订阅
            football_subscribe_layout.background = ContextCompat.getDrawable(context, R.drawable.a3u)
            football_subscribe.setTextColor(ContextCompat.getColor(context, R.color.aw))
            football_subscribe_icon.visibility = View.GONE
            football_subscribe.visibility = View.VISIBLE
            loading_view.visibility = View.GONE
            football_subscribe.text = resources.getString(R.string.bav)
        }

        // 点击事件
        football_subscribe_layout.setOnClickListener {
            // The click event is sent before the notification check, so it is recorded even if the
            // user then dismisses the dialog.
            if(!isSubscribed){
                // 订阅埋点
                sendSubscribeEvent(info)
                // 条件满足时直接请求订阅
                if(loginChecker.isNotificationEnabled()){
                    requestSubscribe(info)
                }else{
                    // 弹出弹窗
                    subscribeDialog?.let { dialog ->
                        dialog.setListener(object : SubscribeDialog.SubscribeDialogListener {
                            override fun onConfirm() {
                                requestSubscribe(info)
                            }
                        })
                        // The dialog's confirm callback sends the same request as the direct path,
                        // including the network check.
                        dialog.show(parentFragmentManager, "notification turn on")
                    }
                }
            }else{
                // 刷新UI，loading
                football_subscribe_icon.visibility = View.GONE
                football_subscribe.visibility = View.GONE
                loading_view.visibility = View.VISIBLE
                // Unsubscribing skips the network check and the click event and goes straight to
                // loading plus the handler call.
                subscribeNotifier?.unsubscribe(
                    info,
                    Bundle().apply {
                        putString("position", "match_detail_page")
                    })
            }
        }
    }

}
