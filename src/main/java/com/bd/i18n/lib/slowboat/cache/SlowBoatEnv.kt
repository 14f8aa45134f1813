package com.bd.i18n.lib.slowboat.cache

/**
 * The uploader's host services under the name that the media id cache uses.
 */
object SlowBoatEnv {
    val runtime: AppServices
        get() = AppServices.get()
}
