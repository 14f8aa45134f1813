/*
 * Bound as the GestureHostFactory service; each call creates a new GestureLayerManager for the
 * given activity.
 */
package com.bytedance.i18n.ugc.gesture

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(GestureHostFactory::class)
class GestureLayerFactory : GestureHostFactory {
    override fun createGestureHost(activity: FragmentActivity): GestureHost {
        return GestureLayerManager(activity)
    }
}
