/*
 * Room row for table tab_record storing a tab number and a strategy label per user uid, which is
 * both primary key and unique index.
 */
package com.bytedance.i18n.ugc.entrance.impl.target

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "tab_record",
    indices = [
        Index(
            value = ["uid"],
            unique = true
        )
    ]
)
class TabRecord(
    /**
     * String uid, indicate a individual
     */
    @PrimaryKey
    val uid: String,
    val strategy: String,
    val tab: Int,
)
