package com.ss.android.bean

import com.ss.android.buzz.video.VideoCoreModel

/** A post's video as a download takes it: its key, the addresses to fetch it from and the place it is shown in. */
class MediaItemData(val mediaKey: String, val allMediaUrl: List<String>, val position: VideoCoreModel.Position)
