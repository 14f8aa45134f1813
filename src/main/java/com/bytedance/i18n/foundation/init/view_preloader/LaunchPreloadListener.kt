/*
 * A launch listener whose onCreate reads the section analyse config from settings and discards the
 * value; onStart and onStop only call the default implementations.
 */
package com.bytedance.i18n.foundation.init.view_preloader

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.launch.LaunchListener

@ServiceBinding(LaunchListener::class)
class LaunchPreloadListener : LaunchListener {
    override fun onCreate() {
        // Reads the section analyse config at launch
        obtainSettings(ISectionSettings::class).analyseConfig
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
