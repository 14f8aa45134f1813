package com.bytedance.i18n.business.framework.settings.launch.shortcut

/** The "shortcuts_config" settings of the launch settings group; the server sends no fields that the app reads. */
class ShortcutsConfig
