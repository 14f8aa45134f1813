/*
 * Keeps two dialog counters and an enable flag in the private SharedPreferences file
 * "dialog_count_settings". Reads fall back to false and 0 when a key is absent, and each setter
 * writes one key through apply().
 */
package com.ss.android.buzz.settings

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Counters that take turns between the report-post and the follow-contacts dialogs on the own
 * profile page.
 */
interface IDialogCountSettings {
    fun isEnabled(): Boolean
    fun getReportPostCount(): Int
    fun setReportPostCount(count: Int)
    fun getFollowContactCount(): Int
    fun setFollowContactCount(count: Int)
}

@ServiceBinding(IDialogCountSettings::class)
class DialogCountSettings : IDialogCountSettings {
    /**
     * Lazy, so the file is opened on the first call, and AppContextHolder must hold the
     * application by then.
     */
    private val prefs by lazy {
        AppContextHolder.get().getApplication().getSharedPreferences("dialog_count_settings", Context.MODE_PRIVATE)
    }

    override fun isEnabled(): Boolean = prefs.getBoolean("enable_dialog_count", false)
    override fun getReportPostCount(): Int = prefs.getInt("report_post_count", 0)
    /**
     * apply() writes to disk in the background, but the in-memory map is updated at once, so a get
     * right after returns the new count.
     */
    override fun setReportPostCount(count: Int) = prefs.edit().putInt("report_post_count", count).apply()
    override fun getFollowContactCount(): Int = prefs.getInt("follow_contact_count", 0)
    override fun setFollowContactCount(count: Int) = prefs.edit().putInt("follow_contact_count", count).apply()
}
