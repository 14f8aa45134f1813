package com.bytedance.i18n.android.feed.immersive.section.survey

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.AbsSection

/** The card's dispatcher, under the name that the survey section calls. */
internal val AbsSection<*>.dispatcher: ActionDispatcher get() = actionDispatcher
