/*
 * Persists in local settings, for each widget name, the pinned widget ids and the position each
 * was added from, plus a list of names ever pinned. Every writer copies the stored map or list,
 * changes the copy and assigns it back, since only that assignment persists. A name with no stored
 * entry is seeded by initWidgetEntry from the ids AppWidgetManager reports, each tagged fix_data.
 * The in-memory checkedWidgetNames set and migrated flag limit seeding and legacy migration to one
 * attempt per process.
 */
package com.bytedance.i18n.sdk.core.appwidget.local

import android.appwidget.AppWidgetManager

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AbTestKeys
import com.bytedance.i18n.sdk.core.appwidget.findProviderComponent
import com.bytedance.i18n.sdk.core.appwidget.getAppWidgetIdsSafely
import com.bytedance.i18n.sdk.core.appwidget.getPinnedWidgetList
import com.bytedance.i18n.sdk.core.appwidget.local.bean.AppWidgetLocalBean

object AppWidgetLocalStore {

    // 用于标记 Widget 名称是否已经被检查过，检查过widget ID 是否为脏数据，往容器里面添加
    private val checkedWidgetNames = mutableSetOf<String>()

    /**
     * Set on the first initFromLegacy call and never reset. So the legacy list is copied at most
     * once per process, even when it was empty.
     */
    private var migrated = false

    /**
     * 添加已置顶的widget id
     */
    fun pinWidget(
        widgetName: String,
        widgetIds: IntArray,
        position: String
    ): Boolean {
        val settings = obtainLocalSettings(AppWidgetLocalSettings::class)
        // Both branches re-read the settings, so an entry that initWidgetEntry has just seeded is
        // picked up. A false result means the name was already checked this process, and the entry
        // stays absent.
        val pinedWidgets = if (settings.pinedWidgets?.get(widgetName) == null) {
            if (initWidgetEntry(settings, widgetName)) {
                settings.pinedWidgets
            } else {
                settings.pinedWidgets
            }
        } else {
            settings.pinedWidgets
        }?.toMutableMap() ?: mutableMapOf()

        // 添加widget id 和 position
        val widgetIdPositionMap =
            pinedWidgets[widgetName]?.widgetIdPositionMap?.toMutableMap() ?: mutableMapOf()
        // Existing ids are overwritten. Pinning [5, 7] from feed over {5: home} gives {5: feed, 7:
        // feed}.
        widgetIds.forEach { id ->
            widgetIdPositionMap[id] = position
        }
        pinedWidgets[widgetName] = AppWidgetLocalBean(widgetName, widgetIdPositionMap)
        settings.pinedWidgets = pinedWidgets

        // Always true; no path here reports failure.
        return true
    }

    /**
     * 曾经pin过的小组件
     */
    fun getEverPinedWidgets(): List<String> {
        val settings = obtainLocalSettings(AppWidgetLocalSettings::class)
        // A null list triggers the one-time legacy copy. If that copy is empty or was already
        // done, an empty list is returned.
        return settings.everPinedWidgetList ?: if (initFromLegacy(settings)) {
            settings.everPinedWidgetList
        } else {
            null
        } ?: emptyList()
    }

    /**
     * 记录pin过的小组件
     */
    fun recordEverPinedWidget(widgetName: String) {
        // Marking the name as checked first stops initWidgetEntry from later seeding it with
        // fix_data ids.
        checkedWidgetNames.add(widgetName)
        addToEverPinedList(widgetName)
    }

    /**
     * 记录pin过的小组件
     */
    fun recordPinedWidget(widgetName: String) {
        // The name is marked as checked before addPinedWidget runs, so no seeding happens there
        // and the entry is written with an empty id map.
        checkedWidgetNames.add(widgetName)
        addPinedWidget(widgetName)
    }

    /**
     * 启动后获取的小组件的id，应该已经置顶成功过的
     */
    fun getWidgetIdPositions(widgetName: String): Map<Int, String> {
        val settings = obtainLocalSettings(AppWidgetLocalSettings::class)
        val pinedWidgets = if (settings.pinedWidgets?.get(widgetName) == null) {
            if (initWidgetEntry(settings, widgetName)) {
                settings.pinedWidgets
            } else {
                settings.pinedWidgets
            }
        } else {
            settings.pinedWidgets
        }
        return pinedWidgets?.get(widgetName)?.widgetIdPositionMap ?: emptyMap()
    }

    /**
     * 根据之前的widget id，重新设置位置
     */
    fun migrateWidgetIds(
        widgetName: String,
        oldWidgetIds: IntArray,
        newWidgetIds: IntArray
    ) {
        val settings = obtainLocalSettings(AppWidgetLocalSettings::class)
        val pinedWidgets = if (settings.pinedWidgets?.get(widgetName) == null) {
            if (initWidgetEntry(settings, widgetName)) {
                settings.pinedWidgets
            } else {
                settings.pinedWidgets
            }
        } else {
            settings.pinedWidgets
        }
        // Ids are paired by index, so newWidgetIds must be at least as long as oldWidgetIds. With
        // {3: home}, old [3, 4] and new [10, 11], the result is {10: home, 11:
        // unknown_on_restore}. Stored ids not listed in oldWidgetIds are dropped.
        var i = 0
        pinedWidgets?.get(widgetName)?.widgetIdPositionMap?.let { map ->
            val newMap = mutableMapOf<Int, String>()
            val set = pinedWidgets.toMutableMap()
            oldWidgetIds.forEach {
                newMap[newWidgetIds[i++]] = map[it] ?: "unknown_on_restore"
            }
            set[widgetName] = AppWidgetLocalBean(widgetName, newMap)
            settings.pinedWidgets = set
        }
    }

    /**
     * 删除已pin的widget id，返回其位置
     */
    fun removeWidgetIds(widgetName: String, widgetIds: IntArray): List<String?> {
        val settings = obtainLocalSettings(AppWidgetLocalSettings::class)
        val pinedWidgets = if (settings.pinedWidgets?.get(widgetName) == null) {
            if (initWidgetEntry(settings, widgetName)) {
                settings.pinedWidgets
            } else {
                settings.pinedWidgets
            }
        } else {
            settings.pinedWidgets
        }

        // With no entry, the result is a single null, not one null per requested id.
        val oldSize = pinedWidgets?.get(widgetName)?.widgetIdPositionMap?.size ?: return listOf(null)

        // 查询后移除，返回坐标信息
        val map = pinedWidgets[widgetName]?.widgetIdPositionMap?.toMutableMap() ?: return listOf(null)
        // Gives one result per requested id, null when that id was not stored. Removing [5, 9]
        // from {5: home} gives [home, null].
        val ret = widgetIds.map {
            map.remove(it)
        }

        // The settings are rewritten only when at least one id was actually removed.
        if (map.size < oldSize) {
            val newMap = pinedWidgets.toMutableMap()
            newMap[widgetName] = AppWidgetLocalBean(widgetName, map)
            settings.pinedWidgets = newMap
        }
        return ret
    }

    private fun addPinedWidget(widgetName: String) {
        val settings = obtainLocalSettings(AppWidgetLocalSettings::class)
        val pinedWidgets = if (settings.pinedWidgets?.get(widgetName) == null) {
            if (initWidgetEntry(settings, widgetName)) {
                settings.pinedWidgets
            } else {
                settings.pinedWidgets
            }
        } else {
            settings.pinedWidgets
        }?.toMutableMap() ?: mutableMapOf()
        // 同时维护 已订阅的widget ID 数据
        pinedWidgets[widgetName] = AppWidgetLocalBean(widgetName, mapOf())
        settings.pinedWidgets = pinedWidgets
    }

    /**
     * 首次调用时用当前已pin的小组件初始化列表
     */
    private fun initFromLegacy(settings: AppWidgetLocalSettings): Boolean {
        // Seeds everPinedWidgetList from getPinnedWidgetList. Returns true only when that list is
        // non-empty, so callers fall back to an empty list otherwise.
        if (!migrated) {
            migrated = true
            val list = ClassRegistry.require(AbTestKeys::class.java, 42, 1).getContext().getPinnedWidgetList()
            settings.everPinedWidgetList = list
            return list.isNotEmpty()
        }
        return false
    }

    private fun addToEverPinedList(widgetName: String): Boolean {
        val settings = obtainLocalSettings(AppWidgetLocalSettings::class)
        val list = settings.everPinedWidgetList ?: if (initFromLegacy(settings)) {
            settings.everPinedWidgetList
        } else {
            null
        } ?: mutableListOf()
        // Keeps the list free of duplicates. Returns true only when the name was added.
        if (!list.contains(widgetName)) {
            val update = list.toMutableList()
            update.add(widgetName)
            settings.everPinedWidgetList = update
            return true
        }
        return false
    }

    private fun initWidgetEntry(
        settings: AppWidgetLocalSettings,
        widgetName: String
    ): Boolean {
        // Runs once per name per process. After that, a missing entry stays missing until another
        // method writes it.
        if (!checkedWidgetNames.contains(widgetName)) {
            checkedWidgetNames.add(widgetName)
            val con = ClassRegistry.require(AbTestKeys::class.java, 42, 1).getContext()
            val wm = AppWidgetManager.getInstance(con)
            val comp = findProviderComponent(con, wm, widgetName)
            val sets = settings.pinedWidgets?.toMutableMap() ?: mutableMapOf()
            // Every id currently bound to the provider gets the position fix_data. If no provider
            // component is found, the entry is an empty map, and true is returned either way.
            sets[widgetName] = AppWidgetLocalBean(widgetName, comp?.let { compName ->
                wm.getAppWidgetIdsSafely(compName).associateWithTo(mutableMapOf()) { "fix_data" }
            } ?: mapOf())
            settings.pinedWidgets = sets
            return true
        }
        return false
    }
}
