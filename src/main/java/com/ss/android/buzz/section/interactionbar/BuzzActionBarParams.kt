package com.ss.android.buzz.section.interactionbar

import com.ss.android.detailaction.ActionPosition
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

/**
 * extras and pageInfo are mutable and default to null, so they can be set after construction.
 */
class BuzzActionBarParams(
  val mActionBarPosition: BuzzActionBarPosition,
  val enabled: Boolean,
  val sharePagePosition: ActionPosition,
  val locale: Locale,
  var extras: Map<String, Any>? = null,
  var pageInfo: BasePageFragment? = null
) {
  fun position(): BuzzActionBarPosition = mActionBarPosition
}
