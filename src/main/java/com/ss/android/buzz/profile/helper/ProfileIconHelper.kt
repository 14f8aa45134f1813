/*
 * Keeps a database record for each profile icon to limit its tooltips and badges, and builds the
 * tooltip bubble. recordShow and recordExposure each launch a background coroutine that reads the
 * record matching the icon's unique key, then updates that record or inserts a new one.
 * loadFilteredIcons reads the same records and changes canShowTip and canShowBadge on the given
 * models. SQLiteException is logged and swallowed in every database path. createTipGuide wraps the
 * icon's tip text in a non-touchable bubble configured by TipGuideConfig.
 */
package com.ss.android.buzz.profile.helper

import android.content.Context
import android.database.sqlite.SQLiteException
import android.view.View
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import com.bytedance.i18n.sdk.core.utils.log.e
import com.ss.android.buzz.db.IconRecordDao
import com.ss.android.buzz.profile2.BuzzProfileIconModel
import com.ss.android.buzz.profile2.ProfileEntranceBean
import com.ss.android.buzz.profile2.checkCanShowTip
import com.ss.android.buzz.profile2.checkNotShowBadge
import com.ss.android.buzz.profile2.getUniqueKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ProfileIconHelper {

    /**
     * 记录红点/开关小标签点击
     */
    fun recordShow(data: BuzzProfileIconModel) {
        // The caller returns before the write happens, and the launched scope is neither kept nor
        // awaited.
        CoroutineScope(ThreadPools.getDefault()).launch {
            try {
                val dao = ClassRegistry.require(IconRecordDao::class.java, 325, 1)
                // With no stored record, a fresh one counts as one showing at the current time; an
                // existing record keeps its counters and only gains the click fields below.
                val record = (dao.query(data.getUniqueKey()).safeGet(0) ?: ProfileEntranceBean(
                    uniqueKey = data.getUniqueKey(),
                    lastShowTime = System.currentTimeMillis(),
                    showTimes = 1
                )).apply {
                    // A consumed record makes filterIcons clear the icon's tooltip on later loads.
                    consumed = true
                    clickTime = System.currentTimeMillis()
                    badgeClickReason = data.redPoint?.redPointReason
                }
                dao.insert(record)
            } catch (e: SQLiteException) {
                CoreUtils.TAG.e(e)
            }
        }
    }

    /**
     * 记录tooltips的曝光时间与次数
     */
    fun recordExposure(data: BuzzProfileIconModel) {
        CoroutineScope(ThreadPools.getDefault()).launch {
            try {
            val dao = ClassRegistry.require(IconRecordDao::class.java, 325, 1)
            // safeGet(0) gives the first matching row, or null when the query returns nothing.
            val record = dao.query(data.getUniqueKey()).safeGet(0)
            if (record != null) {
                record.lastShowTime = System.currentTimeMillis()
                // Example: a record already shown twice becomes showTimes 3, with lastShowTime set
                // to now.
                record.showTimes += 1
                dao.update(record)
            } else {
                // The first exposure inserts a record with showTimes 1 and consumed false.
                dao.insert(
                    ProfileEntranceBean(
                        uniqueKey = data.getUniqueKey(),
                        lastShowTime = System.currentTimeMillis(),
                        showTimes = 1,
                        consumed = false
                    )
                )
            }
            } catch (e: SQLiteException) {
                CoreUtils.TAG.e(e)
            }
        }
    }

    /**
     * 过滤图标数据
     *
     * 规则：
     * 1. 一次最多展示一个tooltips
     */
    private fun filterIcons(list: List<BuzzProfileIconModel>): List<BuzzProfileIconModel> {
        // Changes the given models in place and returns the same list, with one query for each
        // icon that wants a tip or a badge.
        try {
        // Set once an earlier icon in list order keeps its tooltip, so only the first eligible
        // icon shows one.
        var hasTooltipsShowing = false
        val dao = ClassRegistry.require(IconRecordDao::class.java, 325, 1)
        list.forEach {
            // Icons that want neither a tooltip nor a badge are skipped without a query.
            if (it.canShowTip || it.redPoint?.canShowBadge == true) {
                val record = dao.query(it.getUniqueKey()).safeGet(0)

                // 点击过的不展示，直接设置为false
                if (record?.consumed == true) {
                    it.canShowTip = false
                } else {
                    if (checkCanShowTip(it, record)) {
                        // Example: if the second and fourth icons both pass checkCanShowTip, the
                        // second keeps canShowTip and the fourth is cleared.
                        if (hasTooltipsShowing) {
                            it.canShowTip = false
                        } else {
                            hasTooltipsShowing = true
                        }
                    } else {
                        it.canShowTip = false
                    }
                }

                // 只过滤开关小标签的展示
                if (it.redPoint?.canShowBadge == true
                    && checkNotShowBadge(it, record)
                ) {
                    it.redPoint?.canShowBadge = false
                }
            }
        }
        } catch (e: SQLiteException) {
            // An exception ends the loop early: icons already handled stay changed, and the rest
            // keep their incoming flags.
            CoreUtils.TAG.e(e)
        }
        return list
    }

    /**
     * 图标过滤操作在协程中执行
     */
    suspend fun loadFilteredIcons(icons: List<BuzzProfileIconModel>) = withContext(ThreadPools.getDefault()) {
        // Moves the database reads off the calling thread onto the default pool, and returns the
        // same list instance it was given.
        filterIcons(icons)
    }

    /**
     * 气泡UI创建
     */
    fun createTipGuide(context: Context, data: BuzzProfileIconModel, anchorView: View, direction: ArrowDirection, size: Int) =
        CommonBubble(
            context,
            anchorView,
            "ProfileIconTipGuide",
            BubbleParams(
                touchable = CommonBubbleTouchable.DISABLE,
                content = data.tipInfo?.getTipText(),
                arrowDirection = direction,
                bgWidth = size
            ),
            listOf("ProfileFragment"),
            364,
            TipGuideConfig()
        )

    /**
     * 气泡配置
     */
    class TipGuideConfig : DialogConfig {
        override val priority: Int = 1
        override val isManaged: Boolean = false
        override val ignoreLimit: Boolean = true
    }
}
