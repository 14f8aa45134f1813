/*
 * Every function here forwards to the logger's logException. The fatal flag and message pass
 * through where a function takes them; the other functions leave logException's own defaults in
 * place.
 */
package com.bytedance.i18n.sdk.core.utils.log

import com.bytedance.i18n.sdk.core.utils.CoreUtils

// The reports of a caught exception through a logger, under the names the callers use.

@JvmOverloads
fun CoreUtils.Logger.reportException(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logException(throwable, fatal, message)

@JvmOverloads
fun CoreUtils.Logger.logError(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logException(throwable, fatal, message)

@JvmOverloads
fun CoreUtils.Logger.reportError(throwable: Throwable?, fatal: Boolean = false) = logException(throwable, fatal)

/**
 * Wraps the text in a new IllegalStateException, whose stack trace starts here. This form cannot
 * mark the report fatal.
 */
fun CoreUtils.Logger.reportError(message: String) = logException(IllegalStateException(message))

@JvmOverloads
fun CoreUtils.Logger.ensureNotReachHere(throwable: Throwable?, fatal: Boolean = false) = logException(throwable, fatal)

@JvmOverloads
fun CoreUtils.Logger.e(throwable: Throwable?, fatal: Boolean = false) = logException(throwable, fatal)

@JvmOverloads
fun CoreUtils.Logger.log(throwable: Throwable?, fatal: Boolean = false) = logException(throwable, fatal)

@JvmOverloads
fun CoreUtils.Logger.report(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logException(throwable, fatal, message)

@JvmOverloads
fun CoreUtils.Logger.error(throwable: Throwable?, fatal: Boolean = false) = logException(throwable, fatal)

fun CoreUtils.Logger.logOnlyException(throwable: Throwable?) = logException(throwable)
