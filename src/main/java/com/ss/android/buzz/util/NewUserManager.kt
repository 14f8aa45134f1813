/*
 * Collects a new user's recent interactions, searches and skipped videos, keeping each kind in an
 * in-memory list that is seeded from local settings on first write and saved back after each
 * change. Callers pick an interaction kind by string key; findStore maps the key to a store object
 * that pairs one cache list with its local-settings accessors. Interaction and skip reads and
 * writes stop once the stored total request count reaches the configured maximum. Skips gathered
 * by putSkipKey are flushed to settings by getSkipKeyList.
 */
package com.ss.android.buzz.util

import com.bytedance.i18n.android.feed.settings.IFeedNewUserLocalSettings
import com.bytedance.i18n.android.feed.settings.IFeedNewUserSettings
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.utils.JsonUtils2

/**
 * 管理新用户数据采集,数据均保存在 FeedNewUserLocalSettings
 */

object NewUserManager {
    /**
     * Supplies the request maximum and list-size limits used below, and is obtained once on first
     * use.
     */
    val settings: IFeedNewUserSettings by lazy {
        obtainSettings(
            IFeedNewUserSettings::class
        )
    }
    val localSettings: IFeedNewUserLocalSettings by lazy {
        obtainLocalSettings(
            IFeedNewUserLocalSettings::class
        )
    }

    private var launchCount: Int = 0//记录累计的 app 启动次数

    /**缓存整个 app 生命周期的搜索关键词*/
    private var searchFeatureCache: MutableList<NewUserSearchFeatureModel> = mutableListOf()

    /**缓存整个 app 生命周期的点赞内容*/
    private var likeKeyCache: MutableList<NewUserInteractionModel> = mutableListOf()

    /**缓存整个 app 生命周期的分享内容*/
    private var shareKeyCache: MutableList<NewUserInteractionModel> = mutableListOf()

    /**缓存整个 app 生命周期的下载内容*/
    private var downloadKeyCache: MutableList<NewUserInteractionModel> = mutableListOf()
    /** 评论输入框弹出时内容*/
    private var enterCommentKeyCache: MutableList<NewUserInteractionModel> = mutableListOf()
    /** 发评论内容*/
    private var commentKeyCache: MutableList<NewUserInteractionModel> = mutableListOf()
    /** 点击视频进入预览页内容*/
    private var clickDetailKeyCache: MutableList<NewUserInteractionModel> = mutableListOf()

    /** 关注关联内容**/
    private var followKeyCache: MutableList<NewUserInteractionModel> = mutableListOf()

    /**点击 Avatar 或者 name 进入 profile 页面*/
    private var enterProfileKeyCache: MutableList<NewUserInteractionModel> = mutableListOf()

    /**
     * Lets updateInteractionKey and getInteractionKeys handle every interaction kind alike:
     * getCachedList gives the live in-memory list, getPersistedList gives the stored copy or null,
     * and setCachedList writes to local settings rather than to the cache.
     */
    interface InteractionKeyStore {
        fun getCachedList(): MutableList<NewUserInteractionModel>
        fun getPersistedList(): MutableList<NewUserInteractionModel>?
        fun setCachedList(list: MutableList<NewUserInteractionModel>)
    }

    /**
     * Each store below follows this pattern with its own cache field and accessors; the field
     * itself is returned, so changing the returned list changes the cache.
     */
    class LikeKeyStore : InteractionKeyStore {
        override fun getCachedList(): MutableList<NewUserInteractionModel> = likeKeyCache
        override fun getPersistedList(): MutableList<NewUserInteractionModel>? =
            localSettings.getUserInteractionLikeKey()
        override fun setCachedList(list: MutableList<NewUserInteractionModel>) =
            localSettings.setUserInteractionLikeKey(list)
    }
    class ShareKeyStore : InteractionKeyStore {
        override fun getCachedList(): MutableList<NewUserInteractionModel> = shareKeyCache
        override fun getPersistedList(): MutableList<NewUserInteractionModel>? =
            localSettings.getUserInteractionShareKey()
        override fun setCachedList(list: MutableList<NewUserInteractionModel>) =
            localSettings.setUserInteractionShareKey(list)
    }
    class DownloadKeyStore : InteractionKeyStore {
        override fun getCachedList(): MutableList<NewUserInteractionModel> = downloadKeyCache
        override fun getPersistedList(): MutableList<NewUserInteractionModel>? =
            localSettings.getUserInteractionDownloadKey()
        override fun setCachedList(list: MutableList<NewUserInteractionModel>) =
            localSettings.setUserInteractionDownloadKey(list)
    }
    class EnterCommentKeyStore : InteractionKeyStore {
        override fun getCachedList(): MutableList<NewUserInteractionModel> = enterCommentKeyCache
        override fun getPersistedList(): MutableList<NewUserInteractionModel>? =
            localSettings.getUserInteractionEnterCommentKey()
        override fun setCachedList(list: MutableList<NewUserInteractionModel>) =
            localSettings.setUserInteractionEnterCommentKey(list)
    }
    class CommentKeyStore : InteractionKeyStore {
        override fun getCachedList(): MutableList<NewUserInteractionModel> = commentKeyCache
        override fun getPersistedList(): MutableList<NewUserInteractionModel>? =
            localSettings.getUserInteractionCommentKey()
        override fun setCachedList(list: MutableList<NewUserInteractionModel>) =
            localSettings.setUserInteractionCommentKey(list)
    }
    class ClickDetailKeyStore : InteractionKeyStore {
        override fun getCachedList(): MutableList<NewUserInteractionModel> = clickDetailKeyCache
        override fun getPersistedList(): MutableList<NewUserInteractionModel>? =
            localSettings.getUserInteractionClickDetailKey()
        override fun setCachedList(list: MutableList<NewUserInteractionModel>) =
            localSettings.setUserInteractionClickDetailKey(list)
    }
    class FollowKeyStore : InteractionKeyStore {
        override fun getCachedList(): MutableList<NewUserInteractionModel> = followKeyCache
        override fun getPersistedList(): MutableList<NewUserInteractionModel>? =
            localSettings.getUserInteractionFollowKey()
        override fun setCachedList(list: MutableList<NewUserInteractionModel>) =
            localSettings.setUserInteractionFollowKey(list)
    }
    class EnterProfileKeyStore : InteractionKeyStore {
        override fun getCachedList(): MutableList<NewUserInteractionModel> = enterProfileKeyCache
        override fun getPersistedList(): MutableList<NewUserInteractionModel>? =
            localSettings.getUserInteractionEnterProfileKey()
        override fun setCachedList(list: MutableList<NewUserInteractionModel>) =
            localSettings.setUserInteractionEnterProfileKey(list)
    }

    private val likeStore: InteractionKeyStore by lazy { LikeKeyStore() }
    private val shareStore: InteractionKeyStore by lazy { ShareKeyStore() }
    private val downloadStore: InteractionKeyStore by lazy { DownloadKeyStore() }
    private val enterCommentStore: InteractionKeyStore by lazy { EnterCommentKeyStore() }
    private val commentStore: InteractionKeyStore by lazy { CommentKeyStore() }
    private val clickDetailStore: InteractionKeyStore by lazy { ClickDetailKeyStore() }
    private val followStore: InteractionKeyStore by lazy { FollowKeyStore() }
    private val enterProfileStore: InteractionKeyStore by lazy { EnterProfileKeyStore() }

    /***
     * Skips seen since the last store; getSkipKeyList empties it once they are stored.
     * **/
    private var skipKeyMap: MutableMap<Long, Long> = mutableMapOf()
    /**
     * Holds ids from addSkippedGroupId. getSkipKeyList leaves out any pending skip listed here,
     * and nothing in this object empties the list.
     */
    private var skippedGroupIds: MutableList<Long> = mutableListOf()

    /**
     * Returns 0 until incrementLaunchCount has run in this process, because the field is set only
     * there.
     */
    fun getLaunchCount(): Int {
        return launchCount
    }

    /**
     * Builds on the stored count rather than on the field, so a stored 4 becomes 5 in both the
     * field and settings, even on the first call.
     */
    fun incrementLaunchCount() {
        launchCount = localSettings.getUserLaunchCount() + 1
        localSettings.setUserLaunchCount(launchCount)
    }

    /**
     * Returns the new total across launches. The methods below compare it with
     * getMaxInteractionRequestCount, so with a maximum of 10 they stop once the total reaches 10.
     */
    fun incrementTotalRequestCount(): Int {
        val count = localSettings.getUserTotalRequestCount() + 1
        localSettings.setUserTotalRequestCount(count)
        return count
    }

    /**
     * Serializes the cache when it has entries and otherwise the stored history; null becomes an
     * empty string. Unlike the interaction getters, the request limit does not apply here.
     */
    fun getSearchHistoryJson(): String {
        var json: String? =
            (if (searchFeatureCache.isEmpty()) localSettings.getUserSearchHistory() else searchFeatureCache)?.let { JsonUtils2.toJson(it) }
        if (json == null) {
            json = ""
        }
        return json
    }

    /**
     * A non-empty cache wins over the stored copy. Returns an empty string once the request limit
     * is reached or when no list exists.
     */
    fun getInteractionLikeKeys(): String {
        var json = ""
        val maxRequestCount = settings.getMaxInteractionRequestCount()
        //本地数据未达到最大量
        if (localSettings.getUserTotalRequestCount() < maxRequestCount) {
            json = (if (likeKeyCache.isEmpty()) localSettings.getUserInteractionLikeKey() else likeKeyCache)?.let { JsonUtils2.toJson(it) } ?: ""
        }
        return json
    }

    fun getInteractionShareKeys(): String {
        var json = ""
        val maxRequestCount = settings.getMaxInteractionRequestCount()
        //本地数据未达到最大量
        if (localSettings.getUserTotalRequestCount() < maxRequestCount) {
            json = (if (shareKeyCache.isEmpty()) localSettings.getUserInteractionShareKey() else shareKeyCache)?.let { JsonUtils2.toJson(it) } ?: ""
        }
        return json
    }

    /**
     * Merges pending skips into the stored skip list, saves the newest five and returns them.
     * Returns null when the request limit is reached or an exception is reported.
     */
    fun getSkipKeyList(): List<NewUserInteractionModel>? {
        try {
            val maxRequestCount = settings.getMaxInteractionRequestCount()
            //本地数据未达到最大量
            if (localSettings.getUserTotalRequestCount() < maxRequestCount) {
                val skipList = localSettings.getUserInteractionSkipKey() ?: mutableListOf()
                val filteredMap = LinkedHashMap<Long, Long>()

                // 只保留没有出现在交互缓存和已跳过列表中的内容
                for ((groupId, timestamp) in skipKeyMap) {
                    // Only the like, share, download and enter-comment caches are checked, so a
                    // skipped video that also appears in one of them is dropped instead of stored.
                    val foundInBusinessModels = (likeKeyCache + shareKeyCache + downloadKeyCache + enterCommentKeyCache)
                        .any { it.groupId == groupId }
                    val foundInSkipList = skippedGroupIds.contains(groupId)
                    val found = foundInBusinessModels || foundInSkipList
                    if (!found) {
                        filteredMap[groupId] = timestamp
                    }
                }

                val newModels = filteredMap.map {
                    NewUserInteractionModel(it.key, it.value)
                }
                skipList.addAll(newModels)

                // 仅保留最新的 5 条数据
                val limitedSkipList = skipList.takeLast(5).toMutableList()
                // With four stored entries and three new ones, takeLast(5) keeps the last five, so
                // the two oldest stored entries are lost.
                localSettings.setUserInteractionSkipKey(limitedSkipList)
                // Pending skips are cleared only here, so they stay in the map when the limit is
                // reached or an exception is thrown.
                skipKeyMap.clear()
                return limitedSkipList
            }
        } catch (e: Exception) {
            CoreUtils.errorReporter.report(e, false, "getSkipKeyList error")
        }
        return null
    }

    /** Stores the videos skipped on an immersive page when it closes. */
    fun onImmersiveDestroyed() {
        getSkipKeyList()
    }

    /**
     * Any later flush leaves out a skip for this id.
     */
    fun addSkippedGroupId(groupId: Long) {
        skippedGroupIds.add(groupId)
    }

    /**
     * Returns null for an unknown key or once the request limit is reached. Otherwise it returns
     * the live cache list if it has entries, or else the stored list, which may be null. Reading
     * does not seed the cache.
     */
    fun getInteractionKeys(userInteraction: String): List<NewUserInteractionModel>? {
        val store = findStore(userInteraction) ?: return null
        val maxRequestCount = settings.getMaxInteractionRequestCount()
        return if (localSettings.getUserTotalRequestCount() < maxRequestCount) {
            store.getCachedList().ifEmpty { store.getPersistedList() }
        } else {
            null
        }
    }

    /**
     * Keys must match these literals exactly; any other string makes callers return without
     * reading or recording.
     */
    private fun findStore(key: String): InteractionKeyStore? = when (key) {
        "new_user_interaction_like_key" -> likeStore
        "new_user_interaction_share_key" -> shareStore
        "new_user_download_key" -> downloadStore
        "new_user_enter_comment_key" -> enterCommentStore
        "new_user_publish_comment_key" -> commentStore
        "new_user_click_key" -> clickDetailStore
        "new_user_follow_key" -> followStore
        "new_user_enter_profile_key" -> enterProfileStore
        else -> null
    }

    /**
     * A later call for the same id overwrites the timestamp, so each video keeps only its latest
     * skip time until the next flush.
     */
    fun putSkipKey(groupId: Long, timeStamp: Long) {
        skipKeyMap[groupId] = timeStamp
    }

    /**
     * Does nothing when collection is disabled, the key is unknown or the request limit is
     * reached.
     */
    fun updateInteractionKey(model: NewUserInteractionModel, userInteraction: String) {
        if (!obtainSettings(IFeedNewUserSettings::class).enableCollect()) return
        val store = findStore(userInteraction) ?: return
        try {
            val maxRequestCount = settings.getMaxInteractionRequestCount()
            if (localSettings.getUserTotalRequestCount() < maxRequestCount) {
                val models = store.getCachedList()
                // Seeds the cache from settings so that new entries extend the history from
                // earlier launches.
                if (models.isEmpty()) {
                    store.getPersistedList()?.let { models.addAll(it) }
                }
                // An entry matches on group id or on user id, and a zero id on the stored entry
                // never matches. The match is removed, so the new model lands at the end as the
                // newest entry.
                models.find { existing ->
                    (existing.groupId != 0L && existing.groupId == model.groupId) ||
                    (existing.userId != 0L && existing.userId == model.userId)
                }?.let { existing ->
                    models.remove(existing)
                }
                models.add(model)
                // Only one entry is dropped per call: with a limit of 3, [A, B, C] plus D becomes
                // [B, C, D].
                if (models.size > settings.getLatestInteractionKeyCount()) {
                    models.removeFirst()
                }
                store.setCachedList(models)
            }
        } catch (e: Exception) {
            CoreUtils.errorReporter.report(e, false, "updateInteractionKeyList - $userInteraction error")
        }
    }

    /**
     * Keeps at most getSearchKeyGroupIdCount group ids per search text and getLatestSearchKeyCount
     * texts.
     */
    fun updateSearchKey(searchKey: String, gids: List<Long>) {
        if (!obtainSettings(IFeedNewUserSettings::class).enableCollect()) return
        try {
            // With a limit of 3, the ids [1, 2, 3, 4, 5] are cut to [1, 2, 3].
            val searchGids = if (gids.size > settings.getSearchKeyGroupIdCount()) {
                gids.take(settings.getSearchKeyGroupIdCount())
            } else {
                gids
            }
            searchFeatureCache.apply {
                // Loads the stored history first, so earlier searches survive the save below.
                if(isEmpty()){
                    obtainLocalSettings(IFeedNewUserLocalSettings::class).getUserSearchHistory()?.let { addAll(it) }
                }
                var replace = false
                // A repeated text has only its group ids replaced in place; its timestamp and
                // position stay unchanged.
                forEach {
                    if (it.text == searchKey) {
                        replace = true
                        it.group_ids = searchGids
                    }
                }
                if (!replace) {
                    //超出数量时移除队列中最旧的 key
                    searchFeatureCache.add(
                        NewUserSearchFeatureModel(
                            searchKey,
                            System.currentTimeMillis(),
                            searchGids
                        )
                    )
                    // Only a new text can push the list past its limit, and then just the oldest
                    // entry is removed.
                    if (searchFeatureCache.size > settings.getLatestSearchKeyCount()) {
                        searchFeatureCache.removeFirst()
                    }
                }
                // Saves the whole list on every call, including calls that only changed group ids.
                obtainLocalSettings(IFeedNewUserLocalSettings::class).setUserSearchHistory(
                    searchFeatureCache,
                )
            }
        } catch (e: Exception) {
            CoreUtils.errorReporter.report(e, false, "parseSearchResult error")
        }
    }

}
