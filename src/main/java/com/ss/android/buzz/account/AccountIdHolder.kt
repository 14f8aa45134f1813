package com.ss.android.buzz.account

import com.ss.android.application.app.core.SpipeData

/** The id of the signed-in user, 0 for a guest. */
object AccountIdHolder {
    @JvmStatic
    fun getUserId(): Long = if (SpipeData.instance().isLogin) SpipeData.instance().userId else 0L
}
