package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the account SDK that this task starts is not part of this build.
 */
class AccountSdkInitTask : InitTask() {
    override fun run() {
    }
}
