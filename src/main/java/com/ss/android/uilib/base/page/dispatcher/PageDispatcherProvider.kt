package com.ss.android.uilib.base.page.dispatcher

import android.app.Activity
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.uilib.base.page.helper.PageHelper

/** The action dispatcher of an activity's page: the same one that its fragments and views reach. */
object PageDispatcherProvider {
    fun get(activity: Activity): ActionDispatcher = PageHelper.getActionDispatcher(activity)!!
}
