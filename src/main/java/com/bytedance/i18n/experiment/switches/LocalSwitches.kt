package com.bytedance.i18n.experiment.switches

/**
 * The switches set on this device that override the server's flags; null where none is set.
 */
interface LocalSwitches {
    fun searchConfigOverride(): Boolean?

    fun searchEntranceOverride(): Boolean?
}
