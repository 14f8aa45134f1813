/*
 * Decides whether to show one breaking-news bubble over an anchor view, and records per day which
 * articles and topics the user opened so that those items are skipped. attachToFragment must run
 * first: it stores the anchor and tab data, wires visibility and redirect handlers, and prunes old
 * records. showBubble then waits, picks the first breaking item that passes canShowBubble,
 * prefetches its icon and opens the window. The two per-day maps are loaded once from local
 * settings and written back after each change. isBreakingShowing is never reset, so this instance
 * shows at most one bubble.
 */
package com.bytedance.i18n.business.trends.breaking

import android.net.Uri
import android.view.View
import android.ss.com.uilanguage.LanguageManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.trends.action.TrendsListFragmentV2RedirectAction
import com.bytedance.i18n.business.trends.service.TrendsService
import com.bytedance.i18n.business.trends.settings.ITrendsLocalSettings
import com.bytedance.i18n.business.trends.settings.ITrendsSettings
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.event.sendEvent
import com.ss.android.notification.entity.BreakingModel
import com.ss.android.notification.entity.NotificationTabListResp
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.helper.PageHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TrendsBreakingManager : TrendsService {

    companion object {
        /**
         * Milliseconds showBubble waits before it reads tab data.
         */
        private val BUBBLE_SHOW_CHECK_DELAY = 3000L
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, used to step back one day from now.
         */
        private val DAY_MS = 24 * 60 * 60 * 1000L
    }

    // 本次会话中是否已经展示过气泡
    private var isBreakingShowing = false

    // 延迟查找数据并展示气泡的任务
    private var breakingCheckJob: Job? = null

    // 用来展示气泡的Window
    private var breakingBubble: TrendsBreakingBubbleWindow? = null

    // 气泡的锚点view
    private var anchorView: View? = null

    // tab数据源
    private var tabListLiveData: MutableLiveData<NotificationTabListResp>? = null

    // tab可见性变化后延迟更新气泡的job
    private var delayedShowJob: Job? = null

    // 周期日期
    private val dateFormat: SimpleDateFormat =
            SimpleDateFormat("dd-MM-yyyy", LanguageManager.getLocale())
    /**
     * Both keys are computed from the current time on each access and use the "dd-MM-yyyy"
     * pattern, so every record goes under the day it is written.
     */
    private val yesterdayKey get() = dateFormat.format(Date(System.currentTimeMillis() - DAY_MS))
    private val todayKey get() = dateFormat.format(Date())

    private val trendsLocalSettings = SettingsManager.obtainLocalSettings(ITrendsLocalSettings::class)

    // 记录在哪个周期进入哪些文章详情页
    private var enterArticleDetailRecord = trendsLocalSettings.enterArticleDetailRecord
            ?: mutableMapOf<String, MutableSet<Long>>()

    // 记录在哪个周期进入过哪些话题
    private var enterTopicPageRecord = trendsLocalSettings.enterTopicPageRecord
            ?: mutableMapOf<String, MutableSet<Long>>()

    override fun attachToFragment(
            fragment: BuzzBaseFragment,
            anchorView: View,
            tabListLiveData: MutableLiveData<NotificationTabListResp>?
    ) {
        // showBubble later uses this anchor's context as the LifecycleOwner that runs its delayed
        // check.
        this.anchorView = anchorView
        this.tabListLiveData = tabListLiveData
        // Visibility changes are forwarded only while a bubble exists, and each one is forwarded
        // 50 ms later. The redirect handler below cancels the latest pending forward.
        fragment.observeVisibilityChanged { tabVisible, _ ->
            breakingBubble?.let { bubble ->
                delayedShowJob = fragment.lifecycleScope.launch {
                    delay(50)
                    bubble.onTabVisibilityChanged(tabVisible)
                }
            }
        }

        (fragment.activity as? AbsActivity)?.let { PageHelper.getActionDispatcher(it) }
                ?.registerConsumer(TrendsListFragmentV2RedirectAction::class.java,
                        object : HeloActionConsumer<TrendsListFragmentV2RedirectAction> {
                            override fun onAction(action: TrendsListFragmentV2RedirectAction) {
                                breakingBubble ?: return
                                // Drops a pending visibility update so it cannot reach the bubble
                                // after this action. When enhancedAnim is true, the bubble itself
                                // stays open.
                                delayedShowJob?.cancel()
                                delayedShowJob = null
                                if (!action.enhancedAnim) {
                                    dismissBubble("otherways_enter_trendslist")
                                }
                            }
                        })

        // 进到tab时，清理过期数据
        clearExpiredRecords()
    }

    fun dismissBubble(reason: String) {
        // Cancelling the check stops a delayed show from running after a dismissal.
        breakingCheckJob?.cancel()
        breakingCheckJob = null
        breakingBubble?.dismissWithReason(reason = reason) {
            breakingBubble = null
        }
        // The field is also cleared right after the call, not only in the callback, so showBubble
        // and the record methods see no bubble from this point on.
        breakingBubble = null
    }

    /**
     * Zeroes the time fields in the default Calendar time zone, giving midnight at the start of
     * the given day.
     */
    private fun startOfDay(date: Date): Date {
        val calendar = Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.time
    }

    /**
     * Keeps only keys whose date is on or after the midnight that starts yesterday. If today is
     * day D, the cutoff is midnight of D-1; the key for D-1 parses to that same instant and is
     * kept, while D-2 is dropped. It works on copies and replaces both the in-memory map and the
     * stored setting.
     */
    private fun clearExpiredRecords() {
        val cutoff = startOfDay(Date(System.currentTimeMillis() - DAY_MS))

        val newArticleRecords = mutableMapOf<String, MutableSet<Long>>()
        // A key that fails to parse ends the loop. Entries not yet visited are lost along with it,
        // and the partial map is still stored below.
        try {
            enterArticleDetailRecord.forEach { (dateKey, groupIds) ->
                val date = dateFormat.parse(dateKey)
                if (date != null && !date.before(cutoff)) {
                    newArticleRecords[dateKey] = groupIds
                }
            }
        } catch (exp: ParseException) {
            CoreUtils.errorReporter.report(exp, true, "TrendsBreaking articleDetailRecord parse error")
        }
        enterArticleDetailRecord = newArticleRecords
        trendsLocalSettings.enterArticleDetailRecord = newArticleRecords

        val newTopicRecords = mutableMapOf<String, MutableSet<Long>>()
        try {
            enterTopicPageRecord.forEach { (dateKey, topicIds) ->
                val date = dateFormat.parse(dateKey)
                if (date != null && !date.before(cutoff)) {
                    newTopicRecords[dateKey] = topicIds
                }
            }
        } catch (exp: ParseException) {
            CoreUtils.errorReporter.report(exp, true, "TrendsBreaking topicPageRecord parse error")
        }
        enterTopicPageRecord = newTopicRecords
        trendsLocalSettings.enterTopicPageRecord = newTopicRecords
    }

    /**
     * While a bubble is open, this only checks it against the latest tab data. Otherwise it
     * schedules a new delayed check.
     */
    override fun showBubble() {
        // 配置未开启时不展示
        if ( !SettingsManager.obtainSettings(ITrendsSettings::class).trendsBreakingConfig.isEnabled() ) return

        if (isBreakingShowing) {
            breakingBubble?.model?.let { currentModel ->
                val tabInfo = tabListLiveData?.value ?: return
                // If tabList is null, the open bubble is kept and nothing else happens.
                if (tabInfo.tabList == null) return
                val trending = tabInfo.breakingList
                // The bubble is dismissed only when the current breaking list is missing, empty,
                // or no longer contains its model.
                if (trending == null || trending.isEmpty() || !trending.contains(currentModel)) {
                    dismissBubble("server_not_return")
                }
                return
            }
        }
        // Restarts the 3 s wait, so only the latest call goes on to show a bubble.
        breakingCheckJob?.cancel()
        // If the anchor's context is not a LifecycleOwner, no job is created and nothing is shown.
        // After a bubble has shown, a new check still runs, but canShowBubble rejects every item,
        // sending one no-show event for each.
        breakingCheckJob = (anchorView?.context as? LifecycleOwner)?.lifecycleScope?.launch c@{

            // 延迟3秒后再取数据
            delay(BUBBLE_SHOW_CHECK_DELAY)

            // 如果view取不到了，无法show
            val anchor = anchorView ?: return@c

            // 记录的日期超过2个时做一次清理
            if (enterArticleDetailRecord.keys.size > 2 || enterTopicPageRecord.keys.size > 2) clearExpiredRecords()

            // 拿tab数据源，取不到拉倒
            val trending = tabListLiveData?.value?.breakingList ?: return@c

            // 找到有效的数据，取不到拉倒
            val model = trending.firstOrNull { canShowBubble(it) } ?: return@c

            // 先加载图标再展示
            val imageUri: Uri? = StringUtils2.toUri(model.icon)
            // The window is created only after the icon prefetch returns. A blank or unparseable
            // icon skips the prefetch, although canShowBubble already rejects a blank icon.
            if (imageUri != null) ImagePrefetcher.fetchDrawable(imageUri).await()

            // 展示
            TrendsBreakingBubbleWindow(anchor.context, model).apply {
                // isBreakingShowing is set only in onShow, so a window that never shows does not
                // use up this instance's single bubble.
                showAtAnchor(anchor, onShow = {
                    isBreakingShowing = true
                    breakingCheckJob = null
                }, onDismiss = {
                    breakingBubble = null
                })
                breakingBubble = this
            }
        }
    }

    /**
     * The checks run in a fixed order: session flag, invalid data, visited article, visited topic.
     * Each rejection sends exactly one no-show event with its reason. Only today's and yesterday's
     * keys are consulted, which matches what clearExpiredRecords keeps.
     */
    private fun canShowBubble(model: BreakingModel): Boolean {
        if (isBreakingShowing) {
            reportNoShow("A breaking bubble has shown in this session.", model)
            return false
        }

        // A zero groupId or forumId, or a blank icon, counts as invalid.
        val isDataInvalid = model.groupId == 0L || model.forumId == 0L || model.icon.isBlank()
        val visitedToday = enterArticleDetailRecord[todayKey]?.contains(model.groupId) == true
        val visitedYesterday = enterArticleDetailRecord[yesterdayKey]?.contains(model.groupId) == true
        val topicVisitedToday = enterTopicPageRecord[todayKey]?.contains(model.forumId) == true
        val topicVisitedYesterday = enterTopicPageRecord[yesterdayKey]?.contains(model.forumId) == true

        when {
            isDataInvalid -> {
                reportNoShow("invalid data", model)
                return false
            }

            visitedToday || visitedYesterday -> {
                reportNoShow("User has visited article detail page", model)
                return false
            }

            topicVisitedToday || topicVisitedYesterday -> {
                reportNoShow("User has visited topic detail page", model)
                return false
            }
        }
        return true
    }

    /**
     * Creates today's set on first use, adds to it otherwise, and rewrites the whole map to
     * settings on every call.
     */
    override fun recordArticleDetailEnter(groupId: Long) {
        // 进入文章详情页，记录groupId到今天的记录中
        enterArticleDetailRecord[todayKey].let {
            if (it == null) enterArticleDetailRecord[todayKey] = mutableSetOf(groupId)
            else it.add(groupId)
        }
        trendsLocalSettings.enterArticleDetailRecord = enterArticleDetailRecord

        // 去掉气泡
        breakingBubble?.model?.let {
            // Only a bubble for this same group is dismissed.
            if (groupId == it.groupId) dismissBubble("view_push_detail_page")
        }
    }

    override fun recordTopicPageEnter(topicId: Long) {
        // 进入话题详情页，记录topicId到今天的记录中
        enterTopicPageRecord[todayKey].let {
            if (it == null) enterTopicPageRecord[todayKey] = mutableSetOf(topicId)
            else it.add(topicId)
        }
        trendsLocalSettings.enterTopicPageRecord = enterTopicPageRecord

        breakingBubble?.model?.let {
            // Topic ids are matched against the bubble model's forumId.
            if (topicId == it.forumId) dismissBubble("visited_topic_detail_page")
        }
    }

    // 未展示上报
    private fun reportNoShow(reason: String, breakingModel: BreakingModel) {
        // The numeric ids are sent as strings, so a zero id is reported as "0".
        sendEvent(TrendsBreakingNoShowEvent(
                reason = reason,
                topicId = breakingModel.forumId.toString(),
                groupId = breakingModel.groupId.toString()
        ))
    }
}
