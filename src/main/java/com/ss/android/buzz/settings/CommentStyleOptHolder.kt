/*
 * Exposes the comment style V2 name-tag option, read once at class initialization and reused
 * afterwards.
 */
@file:JvmName("CommentStyleOptHolder")

package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsAccessor

@JvmField
val commentStyleOptV2Enabled: Boolean = SettingsAccessor.obtainSettings(ICommentLaunchSettings::class).enableCommentStyleOptV2Config().getEnableNameTagOpt()

fun isCommentStyleOptV2Enabled(): Boolean {
  return commentStyleOptV2Enabled
}
