package com.ss.android.application.init

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the account info fetch that this task starts is not part of this build.
 */
class GetAccountInfoInitTask : BaseInitTask() {
    override fun run() {
    }
}
