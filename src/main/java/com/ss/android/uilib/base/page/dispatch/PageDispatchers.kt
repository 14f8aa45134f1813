package com.ss.android.uilib.base.page.dispatch

import androidx.fragment.app.Fragment
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.uilib.base.page.helper.PageHelper

/**
 * The action dispatcher of a page, the one PageHelper keeps for it.
 */
object PageDispatchers {
    fun of(fragment: Fragment): ActionDispatcher = PageHelper.getActionDispatcher(fragment)!!
}
