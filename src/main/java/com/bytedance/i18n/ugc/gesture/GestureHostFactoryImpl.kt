/*
 * Binds GestureHostFactory for dependency injection, handing each caller a new GestureHostImpl
 * built around the given activity.
 */
package com.bytedance.i18n.ugc.gesture

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(GestureHostFactory::class)
class GestureHostFactoryImpl : GestureHostFactory {
    override fun createHost(activity: FragmentActivity): GestureHost {
        return GestureHostImpl(activity)
    }
}
