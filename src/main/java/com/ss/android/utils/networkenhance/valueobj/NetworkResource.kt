package com.ss.android.utils.networkenhance.valueobj

/**
 * A loaded value with its loading status, under the name the repositories of the pictures editor
 * and the music store use.
 */
typealias NetworkResource<T> = Resource<T>
