package com.bytedance.i18n.sdk.fresco.loader

/** The image loader's result callback, under the package its loading callers name. */
typealias ResultCallback<T> = com.bytedance.i18n.sdk.fresco.callback.ResultCallback<T>
