package com.bytedance.i18n.business.apk.download.entrance

/** The entrance of the app's download page: told when a page opens the settings from it. */
interface IApkDownloadEntrance {
    fun openSettings(position: String)
}
