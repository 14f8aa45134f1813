/*
 * Parcelable edit parameter pairing an integer id with a NormalTextParam. writeToParcel and the
 * private Parcel constructor must keep the same order: the id first, then the nested parcelable.
 */
package com.bytedance.i18n.ugc.new_text.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.mediaedit.editor.model.NormalTextParam
import com.bytedance.i18n.mediaedit.editor.model.TextParam

class NormalEditParam(val id: Int, val param: NormalTextParam): Parcelable, TextParam {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeParcelable(param,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NormalEditParam> {
        override fun createFromParcel(parcel: Parcel): NormalEditParam {
            return NormalEditParam(parcel)
        }

        override fun newArray(size: Int): Array<NormalEditParam?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * The !! throws a NullPointerException if the parcel holds null where param should be.
     */
    private constructor(dest : Parcel) : this(dest.readInt(), dest.readParcelable(NormalEditParam::class.java.classLoader)!!)
}
