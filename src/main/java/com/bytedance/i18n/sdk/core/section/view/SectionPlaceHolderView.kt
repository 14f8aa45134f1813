package com.bytedance.i18n.sdk.core.section.view

import android.content.Context

/** The placeholder of a single section. */
class SectionPlaceHolderView @JvmOverloads constructor(
    context: Context,
    sectionClass: Class<*>,
    tag: String = ""
) : SectionViewBase(context, sectionClass, tag)
