package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

/**
 * 校验过程抛出的异常
 * */
class CardVerifyException(message: String, cause: Throwable? = null): RuntimeException(message, cause)
