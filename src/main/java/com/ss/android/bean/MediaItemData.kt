package com.ss.android.bean

import android.os.Environment
import com.ss.android.buzz.video.VideoCoreModel

/** A post's video as a download takes it: its key, the addresses to fetch it from and the place it is shown in. */
class MediaItemData(val mediaKey: String, val allMediaUrl: MutableList<String>, val position: VideoCoreModel.Position) {
    val key: String get() = mediaKey

    /** The folder that the file is saved in: the device's Movies folder unless set. */
    var mediaCustomSavePath: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).path

    var isOverwriteAllowed = false

    var downloadType = 0
}
