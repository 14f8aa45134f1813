/*
 * Signals that a transformer returned something other than a model, a list or null.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

class UnSupportTransformerType(message: String, cause: Throwable? = null): RuntimeException(message, cause)
