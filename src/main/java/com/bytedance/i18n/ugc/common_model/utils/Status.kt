package com.bytedance.i18n.ugc.common_model.utils

/**
 * Where a load stands.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
