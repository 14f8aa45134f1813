/*
 * Hands each context, null included, to the LocaleService that the service locator returns on that
 * call, which puts the current locale into it.
 */
package com.bytedance.i18n.business.framework.legacy.service.context

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.locale.LocaleService
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.service.ServiceLocator

@ServiceBinding(IContextHandler::class)
class ContextHandlerImpl : IContextHandler {
    override fun handle(context: Context?) {
        ServiceLocator.getService(LocaleService::class.java).applyLocale(context)
    }
}
