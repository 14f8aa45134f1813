package com.bytedance.i18n.foundation.init_gecko.setting.api

/**
 * The resource updater's new-user experiment: the optimisation type kept on the device and the
 * experiment group of the user's region.
 */
interface IGeckoNewUserSetting {
    fun getNewUserOptType(): Int

    fun getNewUserExperimentType(): Int
}
