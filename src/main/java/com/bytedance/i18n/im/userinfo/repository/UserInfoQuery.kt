/*
 * Runs one profile fetch off the main thread and reports it through LiveData, which shows loading
 * first and then the outcome.
 */
package com.bytedance.i18n.im.userinfo.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.im.userinfo.SimpleUserInfoEntity
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** One fetch of the users' info, seen as a resource that is loading, then fetched or failed. */
class UserInfoQuery(private val userIds: List<Long>) {
    fun asLiveData(): LiveData<Resource<List<SimpleUserInfoEntity>>> {
        val liveData = MutableLiveData<Resource<List<SimpleUserInfoEntity>>>(Resource.loading(null))
        // GlobalScope ties the fetch to no lifecycle, so it runs to its end even when nobody
        // observes the result.
        GlobalScope.launch(ThreadPools.io()) {
            val session = UserInfoDataSource.fetchUserInfo(userIds)
            val users = UserInfoDataSource.getUserInfoList(session)
            // On failure the error carries the mapped users, an empty list here because a failed
            // fetch sets none.
            liveData.postValue(session.exception?.let { Resource.error(it, users) } ?: Resource.success(users))
        }
        return liveData
    }
}
