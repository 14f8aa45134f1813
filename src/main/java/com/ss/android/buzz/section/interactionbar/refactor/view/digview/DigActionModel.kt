/*
 * Carries the state of the dig action item: the enabled, selected and animate flags go to
 * ActionState, and the index plus optional replacement resources ride alongside.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.digview

import com.ss.android.buzz.IrregularActionInfo
import com.ss.android.buzz.ReplaceDiggResource
import com.ss.android.buzz.section.interactionbar.refactor.view.ActionState

/**
 * The third ActionState argument is always passed as true, so callers cannot set it.
 */
class DigActionModel(
    enabled: Boolean,
    /** 是否选中 **/
    selected: Boolean,
    /** 需要对图标进行动画 **/
    animate: Boolean,
    val actionIndex: Int,
    @JvmField
    val itemInfo: IrregularActionInfo? = null,
    /** 替换的样式资源信息 **/
    @JvmField
    val buzzInfo: ReplaceDiggResource? = null,
    @JvmField
    val extra: Int? = null) : ActionState(enabled, selected, true, animate)
