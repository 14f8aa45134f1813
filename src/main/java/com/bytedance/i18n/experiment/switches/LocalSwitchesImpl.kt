package com.bytedance.i18n.experiment.switches

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Reads the switches from the device's "local_switches" preferences; a key that is absent is no
 * override.
 */
@ServiceBinding(LocalSwitches::class)
class LocalSwitchesImpl : LocalSwitches {
    override fun searchConfigOverride(): Boolean? = read("search_config")

    override fun searchEntranceOverride(): Boolean? = read("search_entrance")

    private fun read(key: String): Boolean? {
        val preferences = AppContextHolder.getInstance().getAppContext()
            .getSharedPreferences("local_switches", Context.MODE_PRIVATE)
        return if (preferences.contains(key)) preferences.getBoolean(key, false) else null
    }
}
