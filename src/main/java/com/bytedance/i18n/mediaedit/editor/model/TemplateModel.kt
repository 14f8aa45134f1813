package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.toJson

/**
 * A template video: the template's effect folder, the user's files that fill it, its music and the
 * parameters the template was built with. media_type 3.
 */
data class TemplateModel(
    @SerializedName("template_path")
    val templatePath: String,
    @SerializedName("file_list")
    val fileList: List<TemplateResourceItem>,
    @SerializedName("music")
    val music: BuzzMusic? = null,
    @SerializedName("is_algorithm_mv")
    val isAlgorithmMv: Boolean = false,
    @SerializedName("effect_params")
    val effectParams: String? = null,
    @SerializedName("auto_tts")
    val autoTts: Boolean = false,
    @SerializedName("effect_info")
    val effectInfo: EffectModel? = null
) : MediaMetaModel(), Parcelable {

    /**
     * One file of the template: the picked original and, once cropped or compiled, that copy.
     */
    data class TemplateResourceItem(
        @SerializedName("origin_path")
        val originPath: String,
        @SerializedName("compiled_file_path")
        val compiledFilePath: String? = null,
        @SerializedName("ext")
        val ext: String? = null
    )

    override val mediaType: Int
        get() = 3

    override val metaId: String
        get() = templatePath

    override val filePaths: List<String>
        get() = fileList.map { it.compiledFilePath ?: it.originPath }

    override fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("media_type", mediaType)
        addProperty("template_model", this@TemplateModel.toJson())
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(toJson())
    }

    companion object CREATOR : Parcelable.Creator<TemplateModel> {
        override fun createFromParcel(parcel: Parcel): TemplateModel =
            GsonProvider.gson().fromJson(parcel.readString(), TemplateModel::class.java)

        override fun newArray(size: Int): Array<TemplateModel?> = arrayOfNulls(size)
    }
}
