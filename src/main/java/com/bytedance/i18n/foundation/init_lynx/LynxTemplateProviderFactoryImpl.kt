/*
 * Binds the Lynx template provider factory to one that returns a new LynxUrlResourceProvider on
 * every create call.
 */
package com.bytedance.i18n.foundation.init_lynx

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.lynx.service.LynxTemplateProviderFactory
import com.bytedance.sdk.bdlynx.config.LynxUrlResourceProvider
import com.lynx.tasm.provider.a_2

/** Templates are fetched by their URL. */
@ServiceBinding(service = LynxTemplateProviderFactory::class)
class LynxTemplateProviderFactoryImpl : LynxTemplateProviderFactory {
    override fun create(): a_2 = LynxUrlResourceProvider()
}
