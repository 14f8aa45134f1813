package com.ss.android.utils.networkenhance.valueobj

/** A value being loaded: its status, the data so far, and the exception of an error. */
data class Resource<T>(val status: Status, val data: T?, val exception: Throwable?) {
    companion object {
        @JvmStatic fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)
        /** A finished resource holding data, the same as success. */
        @JvmStatic fun <T> of(data: T?): Resource<T> = success(data)
        @JvmStatic @JvmOverloads fun <T> error(error: Throwable?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, error)
        @JvmStatic fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
