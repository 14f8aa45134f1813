package com.bytedance.i18n.debug.tools

import com.bytedance.i18n.di.ServiceBinding

/** The in-app debug tools, which add developer actions such as copying ids. */
interface IDebugToolService {
    fun isEnabled(): Boolean
}

/** This build ships no debug tools, so they are never enabled. */
@ServiceBinding(service = IDebugToolService::class)
class DebugToolServiceImpl : IDebugToolService {
    override fun isEnabled(): Boolean = false
}
