package com.bytedance.i18n.experiment.ab

/** Picks between an experiment's value and the remote setting of the same switch. */
object AbValueResolver {
    /** The experiment's value where the device is in one of its groups, else the setting. */
    @JvmStatic
    fun resolve(abValue: Boolean?, settingValue: Boolean): Boolean = abValue ?: settingValue
}
