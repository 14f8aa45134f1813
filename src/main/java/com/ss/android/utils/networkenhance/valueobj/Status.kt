package com.ss.android.utils.networkenhance.valueobj

/** The state of a load. */
enum class Status {
    SUCCESS, ERROR, LOADING
}
