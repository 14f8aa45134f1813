package com.ss.android.application.app.settings

import com.bytedance.i18n.common.settings.accessors.obtainSettings

/** Whether the sign-in pages offer Line: the launch setting enable_line_login. */
fun isLineLoginEnabled(): Boolean = obtainSettings<ILoginLaunchSettings>(ILoginLaunchSettings::class).getEnableLineLogin()
