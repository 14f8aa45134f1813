package com.ss.android.application.app.settings.model

/**
 * The value of the pull badge config while the server has sent none.
 */
class GeckoOptConfigImpl {
    fun get(): GeckoOptConfig = GeckoOptConfig()
}
