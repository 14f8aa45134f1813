/*
 * Room row in editor_store_entry holding one editor model, which the JSON converter writes as text
 * and reads back.
 */
package com.bytedance.i18n.ugc.vestatestore.repo

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel

@Entity(
    tableName = "editor_store_entry",
)
@TypeConverters(
    EditorDataJsonConverter::class
)
class EditorStoreEntry(
    @PrimaryKey(autoGenerate = true)
    val entryId: Long = 0,
    val editorDataModel: EditorDataModel
)
