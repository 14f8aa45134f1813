package com.ss.android.article.ugc.depend

import androidx.lifecycle.LiveData

/**
 * A shim over user account information, depending on the host.
 */
interface UgcAccountSource {

    /**
     * Returns the current account snapshot.
     */
    fun getCurrentAccount(): UgcAccountInfo

    /**
     * Returns an observable stream of the account information, e.g. from its global account
     * repository. When there's no account changing source, just return an empty LiveData.
     */
    fun getAccountLiveData(): LiveData<UgcAccountInfo>

    /**
     * A value snapshot. Data-class equality means two snapshots with the same fields compare
     * equal.
     */
    data class UgcAccountInfo(
        val isLogin: Boolean,
        val name: String,
        val avatarUrl: String,
        val deviceId: String,
        val userId: String,
        val heloId: String
    )
}
