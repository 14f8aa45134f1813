package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the contact upload that this task starts is not part of this build.
 */
class ContactUploaderIdleTask : BaseInitTask() {
    override fun run() {
    }
}
