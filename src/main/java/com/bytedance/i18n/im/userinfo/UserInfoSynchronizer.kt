/*
 * Keeps an in-memory cache of user info entities keyed by user id. It serves cache hits at once
 * and fetches misses through UserInfoQuery LiveData, and it notifies registered UserInfoStore
 * callbacks once all their ids are known. getUserInfoLiveData splits ids into hits and misses, and
 * fetchUsers observes the query on the main thread; each non-empty result completes pending
 * callbacks, fills the cache and retries leftover ids. registerCallBack either delivers at once
 * from the cache or parks the callback until a fetch completes it. The cache is guarded by the
 * object's own monitor, which synchronized(this) and synchronized(UserInfoSynchronizer) both take.
 */
package com.bytedance.i18n.im.userinfo

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.im.userinfo.log.TraceLogger
import com.bytedance.i18n.im.userinfo.model.UserInfoSession
import com.bytedance.i18n.im.userinfo.repository.UserInfoDataSource
import com.bytedance.i18n.im.userinfo.repository.UserInfoQuery
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status
import java.lang.ref.SoftReference
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object UserInfoSynchronizer : UserInfoService {
    private val monitor = Any()
    private val pendingUserIds = HashMap<String, List<Long>>()
    /**
     * Soft references let a store be reclaimed; dispatchCallBacks then finds get() null and skips
     * it, and its entry stays pending.
     */
    private val pendingCallBacks = HashMap<String, SoftReference<UserInfoStore>>()
    private val cacheLock = ReentrantLock()
    /**
     * Every read and write of this map in the code here runs inside the object's monitor,
     * including the reads in dispatchCallBacks, whose only caller holds it.
     */
    private val cache: HashMap<Long, SimpleUserInfoEntity> = FixSizeMap(1000)
    /**
     * Registering again under the same getKey() replaces the earlier ids and store. A parked
     * callback is completed only by a later fetchUsers result, not by loadUserInfo.
     */
    fun registerCallBack(userIds: List<Long>, callBack: UserInfoStore) {
        TraceLogger.trace("registerObtainUserInfo", tag = "traceCallBack") {
            "register ${callBack.getKey()}"
        }
        dispatchOrPend(userIds, callBack)
    }

    /**
     * Pending callbacks are left registered; only cached entities are dropped.
     */
    fun clearCache() {
        synchronized(this) {
            cache.clear()
        }
    }

    /**
     * Runs inside fetchUsers' lock before the result is written to the cache, so ids are looked up
     * in the new batch first and in the cache second.
     */
    private fun dispatchCallBacks(result: List<SimpleUserInfoEntity>) {
        AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
        result.associateBy { it.userId }.let { resultMap ->
            val userIds = HashMap(pendingUserIds)
            // Iterating copies lets unregisterCallBack remove entries from the live maps inside
            // the loop without a ConcurrentModificationException.
            val callBacks = HashMap(pendingCallBacks)
            userIds.forEach {
                var matchAll = true
                val userInfos = ArrayList<SimpleUserInfoEntity>()
                it.value.forEach { uid ->
                    if (resultMap.containsKey(uid)) {
                        resultMap[uid]?.let { userInfo ->
                            userInfos.add(userInfo)
                        }
                    } else if (cache.containsKey(uid)) {
                        cache[uid]?.let { userInfo ->
                            userInfos.add(userInfo)
                        }
                    } else {
                        matchAll = false
                    }
                }
                // A callback fires once every one of its ids is in this batch or already in the
                // cache: pending [1,2,3] with 3 cached and a result holding 1 and 2 fires.
                if (matchAll) {
                    TraceLogger.trace("dispatchUserInfoCallBackAsync", tag = "traceCallBack") {
                        "match async ${it.key}"
                    }
                    callBacks[it.key]?.get()?.let { store ->
                        unregisterCallBack(it.key)
                        // Unlike the synchronous delivery in dispatchOrPend, a completed pending
                        // callback is delivered on the callback dispatcher.
                        CoroutineScope(ThreadPools.callbackContext()).launch {
                            store.cacheUsers(userInfos)
                        }
                    }
                }
            }
            TraceLogger.trace("dispatchUserInfoCallBackAsync") {
                "end"
            }
        }

    }

    private fun isMainThread(): Boolean =
        Thread.currentThread() == Looper.getMainLooper().thread


    /**
     * The returned LiveData carries cache hits first, then one value per successful fetch holding
     * only the newly fetched entities. For ids [1,2,3] with 1 cached, it posts [entity 1] and
     * fetches [2,3].
     */
    fun getUserInfoLiveData(ids: List<Long>): LiveData<List<SimpleUserInfoEntity>> {
        // only the log switches are evaluated, their result is not used
        AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
        // A snapshot, so later changes to the caller's list do not affect the lookup.
        val idsX = ids.toList()
        AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
        val resultList = ArrayList<SimpleUserInfoEntity>()
        val userInfoLiveData = MutableLiveData<List<SimpleUserInfoEntity>>()
        var userIdToBeFetched = collectCachedUsers(idsX, resultList)
        // An empty ids list leads to the else branch with nothing to post or fetch, so the
        // LiveData never receives a value.
        if (resultList.isNotEmpty() && userIdToBeFetched.isEmpty()) {
            AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
            TraceLogger.trace("fetchWithList") {
                "all hit just post"
            }
            userInfoLiveData.postValue(resultList)
        } else {
            AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
            if (resultList.isNotEmpty()) {
                userInfoLiveData.postValue(resultList)
            }
            // Only the first 999 misses are requested. Ids past that are neither fetched nor
            // reported.
            if (userIdToBeFetched.size > 999) {
                AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
                userIdToBeFetched = userIdToBeFetched.subList(0, 999)
                AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
            } else {
                AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
            }
            fetchUsers(userInfoLiveData, userIdToBeFetched)
        }
        return userInfoLiveData
    }

    fun unregisterCallBack(key: String) {
        TraceLogger.trace("unregisterObtainUserInfo", tag = "traceCallBack") {
            "unregister $key"
        }
        // Called from dispatchCallBacks while the object's monitor is held; the two maps must be
        // cleared together so no orphaned ids remain.
        pendingUserIds.remove(key)
        pendingCallBacks.remove(key)
    }

    /**
     * check whether can be found in local cache
     * 1-hit, move it to resultList
     * 2-miss, add to userIdToBeFetched for further fetching
     */
    private fun collectCachedUsers(
        idsX: List<Long>, resultList: ArrayList<SimpleUserInfoEntity>
    ): List<Long> {
        val userIdToBeFetched = ArrayList<Long>()
        // Hits keep the order of idsX, and a duplicated id is checked and added once per
        // occurrence.
        synchronized(this) {
            idsX.forEach {
                cache[it]?.let { entity ->
                    resultList.add(entity)
                } ?: run {
                    userIdToBeFetched.add(it)
                }
            }
        }
        TraceLogger.trace("querybyCache") {
            "miss $userIdToBeFetched"
        }
        return userIdToBeFetched
    }

    /**
     * An empty userIds list counts as a full match and calls cacheUsers with an empty list at
     * once.
     */
    private fun dispatchOrPend(userIds: List<Long>, callBack: UserInfoStore) {
        TraceLogger.trace("dispatchUserInfoCallBack") {
            "start"
        }
        var matchAll = true
        // The copy lets the id checks run without holding the monitor.
        val copiedCache = synchronized(this) { HashMap(cache) }
        val userInfos = ArrayList<SimpleUserInfoEntity>()
        userIds.forEach {
            if (copiedCache.containsKey(it)) {
                copiedCache[it]?.let { entity ->
                    userInfos.add(entity)
                }
            } else {
                matchAll = false
            }
        }
        if (matchAll) {
            TraceLogger.trace("dispatchUserInfoCallBack", tag = "traceCallBack") {
                "match sync ${callBack.getKey()}"
            }
            callBack.cacheUsers(userInfos)
        } else {
            // Parked under the callback's key until dispatchCallBacks finds every id.
            pendingUserIds[callBack.getKey()] = userIds
            pendingCallBacks[callBack.getKey()] = SoftReference(callBack)
        }
    }

    /**
     * The caller's block runs on the IO coroutine against the session before its list is read. The
     * entities are cached but no pending callbacks are dispatched and no LiveData is updated.
     */
    fun loadUserInfo(id: Long, block: suspend UserInfoSession.() -> Unit) {
        AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
        CoroutineScope(ThreadPools.ioContext()).launch {
            val session = UserInfoDataSource.fetchUserInfo(
                listOf(id),
            )
            session.block()
            val data = UserInfoDataSource.getUserInfoList(session)
            if (data.isNotEmpty()) {
                synchronized(UserInfoSynchronizer) {
                    data.forEach {
                        cache[it.userId] = it
                    }
                }
            }
        }
    }

    /**
     * count limits the chain to three queries (count 0, 1, 2). Fetching [1,2,3], a first answer
     * with 1 and 2 leads to a query for [3] with count 1; an empty or null answer ends the chain.
     */
    private fun fetchUsers(
        userInfoLiveData: MutableLiveData<List<SimpleUserInfoEntity>>,
        userIds: List<Long>,
        count: Int = 0
    ) {
        AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
        if (userIds.isNotEmpty() && count < 3) {
            val liveData = UserInfoQuery(userIds).asLiveData()
            // Declared before assignment so the lambda can refer to itself and remove itself from
            // the query.
            var resourceObserver: Observer<Resource<List<SimpleUserInfoEntity>>>? = null
            resourceObserver = Observer<Resource<List<SimpleUserInfoEntity>>> { resource ->
                if (AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()) {
                    Log.d(
                        "UserInfoSynchronizer",
                        "UserInfoSynchronizer : launchBoundResource : normal : resourceObserver back status ${resource.status} , size = ${resource.data?.size}",
                    )
                }
                when (resource.status) {
                    // ERROR is handled like SUCCESS, so partial data delivered with an error is
                    // still dispatched and cached.
                    Status.SUCCESS, Status.ERROR -> {
                        resource.data?.let { result ->
                            if (result.isNotEmpty()) {
                                synchronized(UserInfoSynchronizer) {
                                    dispatchCallBacks(result)
                                    result.forEach {
                                        cache[it.userId] = it
                                    }
                                }
                                // Only ids absent from this answer are retried. The new query
                                // registers its own observer on the main thread, where this
                                // callback runs.
                                fetchUsers(
                                    userInfoLiveData,
                                    userIds - result.map {
                                        it.userId
                                    },
                                    count + 1,
                                )
                                // Setting value directly works because LiveData observers are
                                // invoked on the main thread.
                                userInfoLiveData.value = result
                            }
                        }
                        // Removed after the first SUCCESS or ERROR, so LOADING updates keep the
                        // observer attached.
                        resourceObserver?.let {
                            liveData.removeObserver(it)
                        }
                    }
                    Status.LOADING ->
                        AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
                    else -> {}
                }
            }
            // observeForever must be called on the main thread, so calls from other threads are
            // posted to the main looper.
            if (isMainThread()) {
                liveData.observeForever(resourceObserver)
            } else {
                Handler(Looper.getMainLooper()).post {
                    liveData.observeForever(resourceObserver!!)
                }
            }
        } else {
            AppContextHolder.get().isDebug() || AppContextHolder.get().isLogEnabled()
        }

    }
}
