/*
 * Routes an AssetManager, defaulting to the context's own, to the Activity or plain-context
 * injector and returns the same context.
 */
package com.ss.android.commons.dynamic.installer.assets

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager

internal fun Context.injectAssets(assets: AssetManager = this.assets): Context {
    if (this is Activity) {
        ActivityAssetInjector.injectAssets(this, assets)
    } else {
        ContextAssetInjector.injectAssets(this, assets)
    }
    return this
}
