/*
 * Holds the result of a business check: a success flag and an optional message that defaults to
 * null.
 */
package com.bytedance.i18n.mediaedit.noop

class BusinessCheckResult(val success: Boolean, val message: String? = null)
