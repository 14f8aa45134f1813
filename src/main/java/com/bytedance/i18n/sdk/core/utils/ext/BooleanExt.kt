package com.bytedance.i18n.sdk.core.utils.ext

import com.bytedance.i18n.sdk.core.utils.BooleanConverter

/** 1 for true, 0 for false, as event parameters carry booleans. */
fun Boolean.toInt(): Int = BooleanConverter.toInt(this)

fun Boolean.toIntFlag(): Int = BooleanConverter.toInt(this)
