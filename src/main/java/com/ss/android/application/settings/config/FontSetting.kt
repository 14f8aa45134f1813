package com.ss.android.application.settings.config

/**
 * The article font sizes; the server sends them as an object.
 */
class FontSetting
