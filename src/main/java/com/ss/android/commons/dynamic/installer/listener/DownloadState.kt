/*
 * InstallState with a download status and bytes downloaded, unset as null and -1, both appended to
 * toString.
 */
package com.ss.android.commons.dynamic.installer.listener

class DownloadState(featureName: String, state: SessionInfo?) :
    InstallState(featureName, state) {

    var status: Int? = null
    var bytesDownloaded: Long = -1

    override fun toString(): String {
        return super.toString() +
                "status:" + status + ";" +
                "bytesDownloaded:" + bytesDownloaded + ";}"
    }
}
