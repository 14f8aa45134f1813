/*
 * Tests whether the whole content matches the compiled pattern, not just some part of it.
 */
package com.ss.android.buzz.account

import java.util.regex.Pattern

fun matchesPattern(content: String?, pattern: Pattern): Boolean {
    return pattern.matcher(content).matches()
}
