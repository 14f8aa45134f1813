/*
 * Abstract Parcelable base for template parameters; each subclass defines its own size pair.
 */
package com.bytedance.i18n.ugc.common_model.template

import android.os.Parcelable

abstract class TemplateParam(
    open val id: String?,
    open val width: Int,
    open val height: Int,
    open val coverUrl: String?,
    open val type: TemplateMediaType?
) : Parcelable {
  abstract val size: Pair<Int, Int>
}
