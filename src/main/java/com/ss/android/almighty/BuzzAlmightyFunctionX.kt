package com.ss.android.almighty

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.reportException

/**
 * Reports what should not happen (a post that lacks data the app counts on) without stopping the
 * caller.
 */
interface BuzzAlmightyFunctionX {
    fun reportException(exception: Exception)
}

/** Hands the report to the app's logger as a non-fatal error. */
@ServiceBinding(BuzzAlmightyFunctionX::class)
class BuzzAlmightyFunctionXImpl : BuzzAlmightyFunctionX {
    override fun reportException(exception: Exception) {
        CoreUtils.TAG.reportException(exception)
    }
}
