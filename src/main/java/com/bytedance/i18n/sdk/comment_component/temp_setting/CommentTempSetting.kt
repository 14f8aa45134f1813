package com.bytedance.i18n.sdk.comment_component.temp_setting

/** TempSettingFlag, under the name comment and home callers use; the same service (141, 2). */
typealias CommentTempSetting = TempSettingFlag
