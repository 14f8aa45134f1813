package com.ss.android.buzz.account

import java.util.regex.Pattern

/** Whether the whole text matches the pattern. */
fun String.matchesPattern(pattern: Pattern): Boolean = pattern.matcher(this).matches()
