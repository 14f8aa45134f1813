/*
 * Tracks the WhatsApp status plan's shares: the total comes from the user action recorder, and the
 * plan's count and last share time come from a private preferences file. Each read of state builds
 * a new snapshot, and the setters write with apply, so they return before the disk write.
 */
package com.ss.android.buzz.wplan

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.app.core.UserActionRecorder

/** What the WhatsApp status plan counts on the device: all shares, the plan's shares and when the last one was. */
class WPlanState(val totalShares: Int, val shareCount: Int, val lastShareTime: Long)

interface WPlanStateProvider {
    val state: WPlanState

    fun setShareCount(count: Int)

    fun setLastShareTime(time: Long)
}

@ServiceBinding(WPlanStateProvider::class)
class WPlanStateProviderImpl : WPlanStateProvider {
    private val prefs
        get() = AppContextHolder.getInstance().getContext().getSharedPreferences("wplan_state", Context.MODE_PRIVATE)

    /**
     * Missing keys read as 0, so before any write both plan values are 0.
     */
    override val state: WPlanState
        get() = WPlanState(
            ClassRegistry.require(UserActionRecorder::class.java).count("share"),
            prefs.getInt("share_count", 0),
            prefs.getLong("last_share_time", 0L)
        )

    override fun setShareCount(count: Int) {
        prefs.edit().putInt("share_count", count).apply()
    }

    override fun setLastShareTime(time: Long) {
        prefs.edit().putLong("last_share_time", time).apply()
    }
}
