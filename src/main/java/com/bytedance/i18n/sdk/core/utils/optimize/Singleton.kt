package com.bytedance.i18n.sdk.core.utils.optimize

/**
 * Makes its value once, on the first read, through newInstance.
 */
abstract class Singleton<T> {
    @Volatile
    private var instance: T? = null

    abstract fun newInstance(): T

    val value: T
        get() = instance ?: synchronized(this) {
            instance ?: newInstance().also { instance = it }
        }
}
