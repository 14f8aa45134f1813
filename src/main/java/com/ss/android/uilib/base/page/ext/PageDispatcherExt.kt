package com.ss.android.uilib.base.page.ext

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.uilib.base.page.helper.PageHelper

/** The action dispatcher of the page (activity or fragment) this is. */
fun Any.getDispatcher(): ActionDispatcher? = PageHelper.getDispatcher(this)
