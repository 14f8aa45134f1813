/*
 * getApplication and getContext both end in AppContextHolder.getApplication, which looks up the
 * running application on first use and throws IllegalStateException when none is found.
 */
package com.bytedance.i18n.sdk.context

import android.app.Application
import android.content.Context
import com.bytedance.i18n.di.ServiceBinding

/** AbTestKeys on the application that AppContextHolder holds; the A/B switches stay off. */
@ServiceBinding(service = AbTestKeys::class)
object AbTestKeysImpl : AbTestKeys {
    override fun application(): Application = AppContextHolder.instance().application()

    override fun getApplication(): Application = application()

    /**
     * This returns the same Application object, typed as Context.
     */
    override fun getContext(): Context = AppContextHolder.instance().context()

    override fun isVeEnabled(): Boolean = false

    override fun isEnabled(): Boolean = false

    override fun IsLongPressEnable(): Boolean = false
}
