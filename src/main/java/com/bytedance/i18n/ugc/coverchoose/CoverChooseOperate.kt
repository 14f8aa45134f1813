/*
 * Immutable holder pairing an Int code, an operate state and an index.
 */
package com.bytedance.i18n.ugc.coverchoose

class CoverChooseOperate(
    val code: Int,
    val operateState: CoverChooseOperateState,
    val index: Int
)
