package com.bytedance.i18n.mediaedit.effect

/**
 * The outcome of the query of one effect, handed to its callback: the engine's error code and
 * message of a failure.
 */
class EffectQueryResult(val errorCode: Int = 0, private val message: String? = null) {
    fun errorMessage() = message
}
