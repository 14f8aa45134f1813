/*
 * Wraps a single AppBarStateChangeListener.State value.
 */
package com.bytedance.i18n.business.topic.framework.model

import com.ss.android.uilib.appbar.AppBarStateChangeListener

data class UIStatusAppBarState(
    val state: AppBarStateChangeListener.State
)
