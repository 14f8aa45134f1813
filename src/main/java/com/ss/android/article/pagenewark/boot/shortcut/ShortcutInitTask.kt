package com.ss.android.article.pagenewark.boot.shortcut

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the launcher shortcuts that this task starts is not part of this build.
 */
class ShortcutInitTask : InitTask() {
    override fun run() {
    }
}
