package com.bytedance.i18n.business.settings.service.event

/** Reports a click on an item of the settings page, by the item's position name. */
interface SettingsClickService {
    fun onSettingsClick(position: String)
}
