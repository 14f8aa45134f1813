package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

/**
 * 转换结果需要非空而返回空的时候抛出的异常
 * */
class NullTransformResultException(message: String, cause: Throwable? = null): RuntimeException(message, cause)
