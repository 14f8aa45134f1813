package com.ss.android.buzz.uggather.settings.model

/** The growth settings model while the server has sent none. */
class DefaultSettingsModel
