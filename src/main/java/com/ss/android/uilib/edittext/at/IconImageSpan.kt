package com.ss.android.uilib.edittext.at

import android.graphics.drawable.Drawable

/** An icon drawn at its own size in place of the character it covers, such as the read-more arrow. */
class IconImageSpan(drawable: Drawable?) : DrawableSpan(drawable)
