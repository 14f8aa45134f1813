/*
 * Signals that no transformer is registered for an item's cell type and list style.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

class NoTransformerFoundException(message: String, cause: Throwable? = null): RuntimeException(message, cause)
