/*
 * Adapts a downgrade target to the chosen share platform and checks whether a ShareConfig's
 * package is present on the device.
 */
package com.ss.android.application.article.share.refactor.content

import android.content.Context
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.i18n.share.utils.pkg.AppInstallChecker

// Sharing to Instagram gets no downgraded target.
internal fun DowngradeInfo.toCompatTargetPlatform(
    platform: BuzzShareAction
): DowngradeInfo? {
    if (platform != BuzzShareAction.INS) return this
    return null
}


internal fun ShareConfig?.isPackageInstalled(context: Context): Boolean {
    // A null config, null pkgInfo or null package name all yield true, so absent package info
    // never reports the app as missing.
    val packageName = this?.pkgInfo?.packageName ?: return true
    // An empty name is treated the same as no name and also yields true.
    if (packageName.isEmpty()) return true

    return AppInstallChecker.isInstalled(
        context,
        packageName
    )
}

/**
 * Same null and empty handling as isPackageInstalled, but the final answer comes from
 * AppInstallChecker.isAvailable instead of isInstalled.
 */
internal fun ShareConfig?.isPackageAvailable(context: Context): Boolean {
    val packageName = this?.pkgInfo?.packageName ?: return true
    if (packageName.isEmpty()) return true

    return AppInstallChecker.isAvailable(
        context,
        packageName
    )
}
