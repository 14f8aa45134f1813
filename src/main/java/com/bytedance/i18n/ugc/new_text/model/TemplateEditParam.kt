/*
 * Parcelable template edit parameter holding an id, the SubText being edited and the whole
 * TemplateTextParam. The CREATOR companion rebuilds it through the private Parcel constructor.
 */
package com.bytedance.i18n.ugc.new_text.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.mediaedit.editor.model.SubText
import com.bytedance.i18n.mediaedit.editor.model.TemplateTextParam
import com.bytedance.i18n.mediaedit.editor.model.TextParam

data class TemplateEditParam(val id: Int, val curSubText: SubText, val textParams: TemplateTextParam): Parcelable,TextParam {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        // Writes go id, then curSubText, then textParams. The constructor must read in this order,
        // or the two nested values land in slots of the wrong type.
        writeParcelable(curSubText, flags)
        writeParcelable(textParams, flags)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateEditParam> {
        override fun createFromParcel(parcel: Parcel): TemplateEditParam {
            return TemplateEditParam(parcel)
        }

        override fun newArray(size: Int): Array<TemplateEditParam?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Both nested reads use this class's class loader, and a null in either slot throws through
     * !!.
     */
    private constructor(dest : Parcel) : this(dest.readInt(),
            dest.readParcelable(TemplateEditParam::class.java.classLoader)!!,
            dest.readParcelable(TemplateEditParam::class.java.classLoader)!!)
}
