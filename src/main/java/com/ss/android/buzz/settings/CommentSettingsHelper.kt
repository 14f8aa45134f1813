/*
 * Exposes comment-related switches and counts. The relation tag flag is fixed once, when this
 * file's class initializes. The other functions read remote comment settings again on every call.
 */
@file:JvmName("CommentSettingsHelper")

package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.experiment.ab.AbExperimentConfig
import com.bytedance.i18n.experiment.ab.AbValueResolver

// Combines the experiment value with the remote setting.
@JvmField
val commentRelationTagEnabled: Boolean = AbValueResolver.resolve(
  ClassRegistry.require(AbExperimentConfig::class.java, 732, 1).enableNewCommentRelationTag(),
  SettingsAccessor.obtainSettings(ICommentSettings::class).getEnableNewCommentRelationTag()
)

/**
 * True only for a positive count, so zero or a negative value both give false.
 */
fun hasCachedComments(): Boolean {
  return getArticleNumsCacheCount() > 0
}

fun getArticleNumsCacheCount(): Int {
  return SettingsAccessor.obtainSettings(ICommentSettings::class).getArticleNumsCacheComments()
}

fun isCommentListPreloadEnabled(): Boolean {
  return SettingsAccessor.obtainSettings(ICommentSettings::class).enableCommentListRequestPreload()
}
