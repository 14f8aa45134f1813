/*
 * Prepares the hello layer service in the background whenever a UI locale is applied.
 */
package com.bytedance.i18n.business_impl.init

import android.ss.com.uilanguage.LocaleApplier
import com.bytedance.i18n.business.helolayer.service.HelloLayerService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(LocaleApplier::class)
class UiLanguageListener : LocaleApplier {

    override fun apply(uiLanguage: Locale) {
        // apply returns at once; the prepare call runs off the caller's thread.
        CoroutineScope(ThreadPools.background).launch {
            ClassRegistry.require(HelloLayerService::class.java, 658, 2).prepare()
        }
    }
}
