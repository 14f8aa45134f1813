/*
 * Holds a template's bounding box, sub-text list, scale, rotation and position, read from JSON by
 * Gson through the serialized names and passed between Android components as a Parcel. Each list
 * is written as its size followed by its elements, and createFromParcel reads the fields back in
 * exactly the order writeToParcel writes them: bounding box, text list, scale, rotation, position.
 * Changing the order or encoding on one side without the other would misread every later value.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InternalTemplateParam(
    @SerializedName("bounding_box")
    val boundingBox: List<Float>,
    @SerializedName("text_list")
    val textList: List<InternalSubText>,
    @SerializedName("scale")
    val scale: List<Float>,
    @SerializedName("rotation")
    val rotation: Float,
    @SerializedName("position")
    val position: List<Float>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<InternalTemplateParam> {
        override fun createFromParcel(parcel: Parcel): InternalTemplateParam {
            val boundingBox = mutableListOf<Float>().apply {
                // The count read first decides how many floats follow; a count of zero leaves the
                // list empty.
                repeat(parcel.readInt()) {
                    add(parcel.readFloat())
                }
            }
            val textList = mutableListOf<InternalSubText>().apply {
                repeat(parcel.readInt()) {
                    // Nothing marks where each sub-text ends, so this relies on InternalSubText
                    // reading back exactly the values its writeToParcel wrote.
                    add(InternalSubText.CREATOR.createFromParcel(parcel))
                }
            }
            val scale = mutableListOf<Float>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readFloat())
                }
            }
            // Rotation is a single float with no count, sitting between the scale and position
            // lists.
            val rotation = parcel.readFloat()

            val position = mutableListOf<Float>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readFloat())
                }
            }
            return InternalTemplateParam(boundingBox, textList, scale, rotation, position)
        }

        override fun newArray(size: Int): Array<InternalTemplateParam?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(boundingBox.size)
            boundingBox.forEach {
                writeFloat(it)
            }
            writeInt(textList.size)
            textList.forEach {
                // Each sub-text is written with flags 0, not the caller's flags.
                it.writeToParcel(this, 0)
            }

            writeInt(scale.size)
            scale.forEach {
                writeFloat(it)
            }
            writeFloat(rotation)

            writeInt(position.size)
            position.forEach {
                writeFloat(it)
            }
        }
    }
}
