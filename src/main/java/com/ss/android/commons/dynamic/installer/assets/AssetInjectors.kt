package com.ss.android.commons.dynamic.installer.assets

/** Keeps the record of the asset managers injected into activities. */
internal object ActivityAssetInjector : AssetInjector()

/** Keeps the record of the asset managers injected into other contexts. */
internal object ContextAssetInjector : AssetInjector()
