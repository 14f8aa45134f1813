package com.ss.android.utils

/** The dp and keyboard helpers, under the name some callers use. */
typealias UIUtils = DimensUtils
