/*
 * Holds a sticker backed by an effect, with sticker type 1. Unless an id and a layer weight are
 * passed in, each new instance takes the next values from the shared maxId and maxLayer counters,
 * so building one advances those counters. Equality adds the effect model to the base class check,
 * but the hash stays the base hash. The JSON form stores the effect model through
 * JsonUtils2.toJson plus the base fields. The Parcel form writes index, effect model, id and layer
 * weight in the order the creator reads them.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.JsonUtils2

data class StickerModel(
    @Transient
    override var index: Int = -1,
    @SerializedName("effect_model")
    val effectModel: EffectModel,
    @SerializedName("sticker_id")
    override val id: Int = ++maxId,
    @Transient
    override var layerWeight: Int = ++maxLayer
) : BaseStickerModel(index, id = id),
    Parcelable {

    override val stickerType: Int
        get() = 1

    val isDynamic: Boolean by lazy {
        try {
            // A null extra gives parseBoolean(null), which is false. Any value other than "true"
            // (in any case) is also false, and a throw from the lookup falls back to false. The
            // result is computed once, on first access.
            java.lang.Boolean.parseBoolean(effectModel.extra?.let { StringUtils2.getValueForKey(it, "is_dynamic") })
        } catch (t: Throwable) {
            false
        }
    }

    override fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            addProperty("sticker_type", stickerType)
            addProperty("effect_model", JsonUtils2.toJson(effectModel))
            BaseStickerModel.putBasicValues(this, this@StickerModel)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is StickerModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        return effectModel == other.effectModel
    }

    /**
     * effectModel is left out of the hash. Equal stickers have already passed the base equals, so
     * they share the base hash.
     */
    override fun hashCode() = super.hashCode()

    companion object CREATOR : Parcelable.Creator<StickerModel> {
        // Passing the id and layer weight read from the parcel skips the ++ defaults, so restoring
        // a sticker does not move the counters.
        override fun createFromParcel(parcel: Parcel) =
            StickerModel(
                parcel.readInt(),
                EffectModel.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<StickerModel?>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        // The effect model is written inline with no class header, so the creator must read it
        // with EffectModel.CREATOR at exactly this position.
        effectModel.writeToParcel(parcel, 0)
        parcel.writeInt(id)
        parcel.writeInt(layerWeight)
    }

    override fun describeContents() = 0
}
