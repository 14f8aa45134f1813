package com.bytedance.i18n.business.framework.core.event.source

import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

/** Carries the params of the page a user came from in the Bundle of the page that opens next. */
object SourceParamsHelper {
    /** Writes sourceParams into bundle, then extraParams over them. */
    @JvmStatic
    fun putSourceParams(bundle: Bundle, sourceParams: EventParamHelper, extraParams: Map<String, String>?) {
        sourceParams.toBundle(bundle)
        extraParams?.forEach { (key, value) -> bundle.putString(key, value) }
    }
}
