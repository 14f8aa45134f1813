/*
 * Turns the server's push settings into the rows of the push setting list, and keeps a flat list
 * of the loaded settings for lookups by id. getInitialSettingItems gives a single loading row to
 * show first. getSettingItems then does the blocking fetch and, only on success, replaces the
 * stored settings. The rows and the stored list share the same SettingItemModel objects, so a
 * switch flipped through SwitchItem.setChecked changes what isSettingEnabled returns at once.
 */
package com.ss.android.buzz.pushsetting.data

import com.bytedance.i18n.business.framework.push.service.ImmersiveVerticalCodeOptConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.pushsetting.model.SettingItemModel
import com.ss.android.buzz.pushsetting.model.WoBuzzPushSettingApi
import com.ss.android.buzz.pushsetting.view.BaseItem
import com.ss.android.buzz.pushsetting.view.ErrorItem
import com.ss.android.buzz.pushsetting.view.LoadingItem
import com.ss.android.buzz.pushsetting.view.SettingDataItem
import com.ss.android.buzz.pushsetting.view.SpaceItem
import com.ss.android.buzz.pushsetting.view.SwitchItem
import com.ss.android.buzz.pushsetting.view.TitleItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Builds the push setting rows: the master switch, then each server section with its switches.
 */
object PushSettingRepository {

    /**
     * Volatile so that a reader on another thread sees the list from the last successful fetch;
     * the reference is replaced whole.
     */
    @Volatile
    private var settings: List<SettingItemModel> = emptyList()

    fun getInitialSettingItems(): List<BaseItem> = listOf(LoadingItem())

    fun getSettingItems(): List<BaseItem> {
        val response = WoBuzzPushSettingApi.fetchSettings()
        // On error the list holds only an error row, and settings keeps the values from the
        // previous fetch.
        if (response.error != null) return listOf(ErrorItem(response.error))
        // A response with no sections gives an empty list, which leaves only the master row.
        val sections = response.notificationSettings.orEmpty()
        // For example, sections A (ids 1, 2) and B (id 3) give settings [1, 2, 3].
        settings = sections.flatMap { it.itemModels.orEmpty() }
        val config = ClassRegistry.require(ImmersiveVerticalCodeOptConfig::class.java, 475, 2)
        // Status 1 when SDK notifications are enabled, else 4, the same on/off encoding the server
        // items use; the model has no id.
        val master = SettingItemModel(
            name = AppContextHolder.getInstance().getAppContext().getString(R.string.axt),
            status = if (config.isSdkNotificationEnabled()) 1 else 4
        )
        val items = mutableListOf<BaseItem>(SettingDataItem(master, sections.isNotEmpty()))
        // Two sections with 2 and 1 settings give 1 + (2 + 2) + (2 + 1) = 8 rows.
        sections.forEach { section ->
            items.add(SpaceItem())
            items.add(TitleItem(section.name))
            section.itemModels.orEmpty().forEach { items.add(SwitchItem(it)) }
        }
        return items
    }

    /**
     * A loaded setting is enabled when its status is 1; one not loaded takes the default value.
     */
    fun isSettingEnabled(id: Int, defVal: Int): Boolean =
        (settings.firstOrNull { it.id == id }?.status ?: defVal) == 1

    /** Sends a server setting's new status back, off the main thread. */
    fun updateSetting(model: SettingItemModel) {
        // A model without an id, such as the master row, is never sent.
        val id = model.id ?: return
        val status = model.status ?: return
        // GlobalScope keeps the request running after the screen closes.
        GlobalScope.launch(ThreadPools.ioDispatcher()) { WoBuzzPushSettingApi.updateSetting(id, status) }
    }
}
