package com.bytedance.i18n.event.binder

import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BasePageFragment

/** Hands a page the event parameters that its arguments carry, read through to those of the page that opens it. */
object EventArgumentsBinder {
    fun bindEventParams(fragment: BasePageFragment, bundle: Bundle, parent: EventParamHelper) {
        fragment.setEventParamHelper(EventParamHelper(bundle, parent, fragment.javaClass.name))
    }
}
