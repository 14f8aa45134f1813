package com.bytedance.i18n.ugc.strategy

import android.app.Activity

/**
 * What a step of the posting flow hands to the next one: the step's result code (an Activity
 * result code) and its result, if any.
 */
class NextStrategyResult<T>(val resultCode: Int, val result: T?) {
    val code: Int
        get() = resultCode

    val data: T?
        get() = result

    val value: T?
        get() = result

    val isSuccess: Boolean
        get() = resultCode == Activity.RESULT_OK
}
