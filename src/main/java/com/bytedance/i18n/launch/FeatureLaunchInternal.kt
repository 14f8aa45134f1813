package com.bytedance.i18n.launch

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding

/**
 * Hands the launch to the features: each bound LaunchLifecycle learns that the application is
 * being created.
 */
@ServiceBinding(IFeatureLaunchInternal::class)
class FeatureLaunchInternal : IFeatureLaunchInternal {
    override fun onLaunch(info: LaunchInfo) {
        val iterator = ClassRegistry.iterate(LaunchLifecycle::class.java, 0, 1)
        while (iterator.hasNext()) {
            iterator.next().onApplicationCreate()
        }
    }
}
