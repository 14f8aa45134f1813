/*
 * Lists the input kinds for an algorithm result: image, video or a json store. A constant is
 * parcelled by its name and rebuilt with valueOf.
 */
package com.bytedance.i18n.mediaedit.editor.model

import android.os.Parcel
import android.os.Parcelable

enum class AlgorithmMVInType : Parcelable {
    MV_RESULT_IN_TYPE_IMAGE,// 图片检测
    MV_RESULT_IN_TYPE_VIDEO,// 视频检测
    MV_RESULT_IN_TYPE_JSON // json收集场景，用来存json
    ;

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<AlgorithmMVInType> {
        override fun createFromParcel(parcel: Parcel): AlgorithmMVInType {
            // Throws if the parcel holds null or a name that no constant has, for example after a
            // constant is renamed.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AlgorithmMVInType?> {
            return arrayOfNulls(size)
        }
    }
}
