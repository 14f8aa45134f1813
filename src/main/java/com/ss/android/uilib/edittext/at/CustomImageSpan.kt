package com.ss.android.uilib.edittext.at

import android.content.Context
import android.text.style.ImageSpan

/** A drawable in text, aligned as verticalAlignment says and sized as fillType says. */
open class CustomImageSpan(
    context: Context,
    resourceId: Int,
    verticalAlignment: Int,
    val fillType: CustomImageSpanFillType
) : ImageSpan(context, resourceId, verticalAlignment)
