package com.bytedance.i18n.business.framework.app.init

/** Whether the start-up tasks and the start action are switched on by the settings. */
interface InitSettingsService {
    fun isStartInitEnabled(): Boolean

    fun onStart(): Boolean
}
