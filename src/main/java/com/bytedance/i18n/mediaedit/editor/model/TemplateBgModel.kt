/*
 * Describes a template background, either image or video, as a media model that can be written to
 * JSON and passed through an Android Parcel. writeToParcel writes the constructor fields in a
 * fixed order, and CREATOR reads them back in that same order, so any change to one side must be
 * mirrored on the other. toJsonObject uses the same keys as the SerializedName annotations and
 * adds a media_type entry.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * 模板背景（图片/视频）的媒体模型
 */
data class TemplateBgModel(@SerializedName("type") val type: Int,
                           @SerializedName("filepath") val filePath: String,
                           @SerializedName("original_path") val originalPath: String = filePath,
                           @SerializedName("template_param") val templateParam: String,
                           @SerializedName("duration") val duration: Long = 0,
                           @SerializedName("media_source") val mediaSource: Int = MEDIA_SOURCE_IN_TEMPLATE)
    : MediaMetaModel(), Parcelable {

    companion object {
        /** 模板作为视频背景 */
        const val TEMPLATE_TYPE_VIDEO = 1

        /** 模板作为图片背景 */
        const val TEMPLATE_TYPE_IMAGE = 0

        /** 媒体数据来自模板 **/
        const val MEDIA_SOURCE_IN_TEMPLATE = 0

        /** 媒体数据明确来自于用户选择**/
        const val MEDIA_SOURCE_BY_USER = 1

        @JvmField
        val CREATOR = object : Parcelable.Creator<TemplateBgModel> {
            override fun createFromParcel(source: Parcel): TemplateBgModel {
                // Reads type, filePath, originalPath, templateParam, duration and mediaSource,
                // which is the order writeToParcel writes them.
                return TemplateBgModel(source.readInt(), source.readString(), source.readString(), source.readString(),
                    source.readLong(), source.readInt())
            }

            override fun newArray(size: Int): Array<TemplateBgModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A fixed value that toJsonObject writes out as media_type.
     */
    override val mediaType get() = 5

    /**
     * The file path is used as the identifier, so two models with the same filePath get the same
     * metaId even if their other fields differ.
     */
    override val metaId: String get() {
        return filePath
    }

    override val filePaths: List<String> get() {
        return listOf(filePath)
    }

    override fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            addProperty("media_type", mediaType)
            addProperty("type", type)
            addProperty("filepath", filePath)
            addProperty("original_path", originalPath)
            addProperty("template_param", templateParam)
            addProperty("duration", duration)
            addProperty("media_source", mediaSource)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(filePath)
        dest.writeString(originalPath)
        dest.writeString(templateParam)
        dest.writeLong(duration)
        dest.writeInt(mediaSource)
    }

    /**
     * Returns 0 because the Parcel holds only primitives and strings, with no file descriptors.
     */
    override fun describeContents() = 0
}
