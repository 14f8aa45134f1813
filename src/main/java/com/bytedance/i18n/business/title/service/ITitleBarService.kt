package com.bytedance.i18n.business.title.service

import com.bytedance.i18n.di.ServiceBinding

/**
 * The title bars of the app's pages, and the provider of their more-menu.
 */
interface ITitleBarService {
    fun getMenuProvider(): TitleMenuProvider?
}

/**
 * Gives the entries of a title bar's more-menu.
 */
interface TitleMenuProvider

@ServiceBinding(ITitleBarService::class)
class TitleBarService : ITitleBarService {
    override fun getMenuProvider(): TitleMenuProvider? = null
}
