package com.ss.android.buzz.detailrefactor.action

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction

/**
 * Whether the user saved the article, applied by ArticleBoolFlagHandler.
 */
class ArticleBoolFlagAction(
    val userRepinned: Boolean
) : SectionAction(true)
