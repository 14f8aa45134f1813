package com.bytedance.i18n.sdk.lynx.service

import com.lynx.tasm.provider.a_2

/**
 * Makes the provider that the Lynx engine fetches templates by URL through.
 */
interface LynxTemplateProviderFactory {
    fun create(): a_2
}
