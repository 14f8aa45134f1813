package com.bytedance.lego.init

/**
 * Where the init framework and its tasks look up the app's services.
 */
interface IServiceManager {
    fun <T> getService(clazz: Class<T>): T?
}
