package com.bytedance.i18n.business.framework.legacy.service.context

import android.content.Context

/** Prepares a page's context before it shows: the language that the user chose goes into its resources. */
interface IContextHandler {
    fun handle(context: Context?)
}
