/*
 * Applies server stream commands to the local cell store. dispatchCommands groups commands by type
 * and hands drop-item groups to dropCommandItems. That method starts the deletions on the IO pool
 * and posts a DropItemEvent with the item ids without waiting for them. Each deletion removes the
 * item's cell, marks cells whose root item is that item as deleted, and raises the stored stream
 * command id.
 */
package com.bytedance.i18n.android.feed.engine.command

import com.bytedance.i18n.android.feed.engine.utils.CommandType
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cell.CellStore
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.helo.protobuf2.stream.Command
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.json.JsonUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.buzz.eventbus.DropItemEvent
import com.ss.android.buzz.feed.settings.IJigsawLocalSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object CommandHandler {

    /**
     * Keeps the stored id as a running maximum. With 50 stored, a command id of 42 leaves it at 50
     * and 77 raises it to 77. A non-numeric id parses to 0 and never raises it.
     */
    private fun updateStreamCommandId(command: Command) {
        val commandId = command.command_id.toLongOrNull() ?: 0L
        if (obtainLocalSettings(IJigsawLocalSettings::class).streamCommandId < commandId) {
            obtainLocalSettings(IJigsawLocalSettings::class).streamCommandId = commandId
        }
    }

    private fun dropCommandItems(list: List<Command>) {
        if (list.isNotEmpty()) {
            CoroutineScope(ThreadPools.ioContext()).launch {
                applyCommands(list)
            }

            val items = list.map { it.item_id }
            EventBus.getDefault().post(DropItemEvent(items))
        }
    }

    /**
     * Each command has its own try, so a failing one is logged and the rest still run. The stored
     * command id advances only once both deletion steps for that command succeed.
     */
    private fun applyCommands(list: List<Command>) {
        list.forEach { command ->
            try {
                // 1. delete command item
                ClassRegistry.require(CellStore::class.java, 329, 1).delete(command.item_id)
                // 2. mark cached cells whose root item is the command item as deleted
                removeItemFromCache(command.item_id)
                updateStreamCommandId(command)
            } catch (e: Exception) {
                LogUtils.logException(CoreUtils.logger, e, true)
            }
        }
    }

    /**
     * mutableMapOf keeps insertion order, so types [drop, other, drop] give one drop group holding
     * the first and third commands, handled before the other group. Types other than drop-item are
     * ignored.
     */
    fun dispatchCommands(commands: List<Command>) {
        val groupMap = mutableMapOf<String, MutableList<Command>>()

        commands.forEach { command ->
            val commandType = command.command_type
            groupMap.getOrPut(commandType) { mutableListOf() }.add(command)
        }

        groupMap.forEach { (type, commands) ->
            when (type) {
                CommandType.COMMAND_DROP_ITEM.value -> dropCommandItems(commands)
                else -> {
                    // no-op
                }
            }
        }
    }

    /**
     * Scans every stored cell and skips cells whose format is null or is neither protobuf nor
     * json.
     */
    private fun removeItemFromCache(itemId: Long) {
        val cellStore = ClassRegistry.require(CellStore::class.java, 329, 1)
        val cells = cellStore.getAll()
        for (cell in cells) {
            val it = cell
            val format = it.format ?: continue
            when (format) {
                "protobuf" -> {
                    it.item?.let { item ->
                        item.article?.let { article ->
                            if (article.root_item?.item_id == itemId) {
                                // The protobuf messages are rebuilt, not changed in place. A copy
                                // of the root item with delete set to 1 goes into a new article
                                // and a new item, which is written back under the same timestamp
                                // and layout type.
                                val newArticle = article.newBuilder()
                                        .root_item(article.root_item?.newBuilder()?.delete(1)?.build())
                                        .build()
                                val newData = item.newBuilder().article(newArticle).build()
                                cellStore.update(
                                        it.timestamp, it.layoutType,
                                        newData
                                )
                            }
                        }
                    }
                }
                "json" -> {
                    // For json cells, the root_item object's item_id is compared, and a delete
                    // property of 1 is added to that object before the cell's json is written
                    // back.
                    val dataJson = JsonUtils.getJsonObject(it.json, "root_item")
                    dataJson?.let { json ->
                        val id = JsonUtils.getLong(json, "item_id")
                        if (id == itemId) {
                            json.addProperty("delete", 1)
                            cellStore.update(
                                    it.timestamp, it.layoutType,
                                    it.json
                            )
                        }
                    }
                }
            }
        }
    }

}
