/*
 * Room column converter that stores an EditorDataModel as JSON text and parses it back, with both
 * directions using the same shared default Gson so the two formats match.
 */
package com.bytedance.i18n.ugc.vestatestore.repo

import androidx.room.TypeConverter
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.ss.android.utils.GsonProvider

class EditorDataJsonConverter {
    @TypeConverter
    fun fromJson(value: String):EditorDataModel{
        return GsonProvider.getDefaultGson().fromJson(value, EditorDataModel::class.java)
    }

    @TypeConverter
    fun toJson2(model: EditorDataModel): String {
        return GsonProvider.getDefaultGson().toJson(model)
    }
}
