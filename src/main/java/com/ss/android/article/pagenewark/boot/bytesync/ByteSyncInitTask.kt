package com.ss.android.article.pagenewark.boot.bytesync

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the ByteSync data sync SDK that this task starts is not part of this build.
 */
class ByteSyncInitTask : InitTask() {
    override fun run() {
    }
}
