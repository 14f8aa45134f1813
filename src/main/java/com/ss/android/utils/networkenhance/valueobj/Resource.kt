package com.ss.android.utils.networkenhance.valueobj

/** A value being loaded: its status, the data so far, and the message of an error. */
data class Resource<T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        @JvmStatic fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)
        @JvmStatic @JvmOverloads fun <T> error(error: Throwable?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, error?.message)
        @JvmStatic fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
