package com.ss.android.framework.imageloader.base

/**
 * Settings shared by the image loader: the listener that hears of load failures.
 */
object ImageLoaderConfig {
    interface ExceptionListener {
        fun onException(throwable: Throwable)
    }

    private var exceptionListener: ExceptionListener? = null

    @JvmStatic
    fun getExceptionListener() = exceptionListener

    @JvmStatic
    fun setExceptionListener(listener: ExceptionListener?) {
        exceptionListener = listener
    }
}
