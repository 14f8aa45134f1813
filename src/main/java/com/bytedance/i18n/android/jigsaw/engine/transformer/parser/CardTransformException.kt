package com.bytedance.i18n.android.jigsaw.engine.transformer.parser

/**
 * 解析卡片的时候异常封装
 * [errorType] 卡片解析失败类型
 * */
class CardTransformException(val errorType: Int, val cellType: Int, val listStyle: Int,
                             message: String, cause: Throwable? = null): RuntimeException(message, cause)
