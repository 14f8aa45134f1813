package com.ss.android.utils.app

/** The name some callers give CountFormatter. */
typealias ViewUtils = CountFormatter
