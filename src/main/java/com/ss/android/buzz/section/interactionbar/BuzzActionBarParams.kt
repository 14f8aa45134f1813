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
  /** A bar whose shares report the position under its name alone. */
  constructor(actionBarPosition: BuzzActionBarPosition, enabled: Boolean, sharePagePosition: String, locale: Locale) :
    this(actionBarPosition, enabled, ActionPosition(sharePagePosition, 0), locale)

  fun position(): BuzzActionBarPosition = mActionBarPosition

  val actionBarPosition: BuzzActionBarPosition get() = mActionBarPosition

  /** The source that the detail page opened from this bar reports. */
  var detailSource: String? = null

  /** Whether a download from this bar saves all the post's images as one zip. */
  var isDownloadZipEnabled: Boolean = false
}
