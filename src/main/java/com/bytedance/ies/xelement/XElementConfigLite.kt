/*
 * Holds an optional factory that makes a DeclarativeVideoPlayBoxViewDelegate from a Context. The
 * constructor is private, so instances come only from Builder, and the factory stays null unless
 * setProvider runs before build.
 */
package com.bytedance.ies.xelement

import android.content.Context

class XElementConfigLite private constructor(
        val declarativeVideoPlayBoxViewProvider: ((Context) -> DeclarativeVideoPlayBoxViewDelegate)?
) {
    class Builder {
        private var provider: ((Context) -> DeclarativeVideoPlayBoxViewDelegate)? = null

        fun setProvider(provider: (Context) -> DeclarativeVideoPlayBoxViewDelegate): Builder {
            this.provider = provider
            return this
        }

        /**
         * Each call makes a new config from the current provider, so one builder can produce
         * several.
         */
        fun build() = XElementConfigLite(provider)
    }
}
