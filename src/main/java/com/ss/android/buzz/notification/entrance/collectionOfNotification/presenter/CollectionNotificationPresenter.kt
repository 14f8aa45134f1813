/*
 * Builds a notification list that is grouped by notification type text, places a time tag before
 * each group, and can splice a recommended-follow card into the list. doNetWorkRequestAlone runs
 * on an IO coroutine. It fetches beans by cursor, can fetch and cache the recommend-follow model,
 * fetches the tab list once, and then passes the beans to applyTabResult. convertToItems builds
 * items through createItem and createTimeTag, and createTimeTag reads and updates lastType and
 * typeRecords. onLoadChanged later uses typeRecords and the cached model to decide where the card
 * goes.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.notification.NotificationDataCache
import com.ss.android.buzz.notification.base.presenter.DefaultNotificationPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.notification.config.NotificationConfigSource
import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.notification.entity.CollectionNotification
import com.ss.android.notification.entity.FollowItem
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.NotificationEntry
import com.ss.android.notification.entity.NotificationIdItem
import com.ss.android.notification.entity.RecommendCardItem
import com.ss.android.notification.entity.SimpleNotificationItem
import com.ss.android.notification.entity.SpecialCardItem
import com.ss.android.notification.entity.SpecialNotificationItem
import com.ss.android.notification.entity.TabListModel
import com.ss.android.notification.entity.TimeFlagItem
import com.ss.android.notification.repository.NotificationDataSource
import com.ss.android.notification.util.NetworkState
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class CollectionNotificationPresenter(
    private val adapter: CollectionPresenterConfig,
    repository: NotificationDataSource,
    getMoreArgs: () -> HashMap<String, Any>,
    private val tabListModel: TabListModel?
) : DefaultNotificationPresenter(repository, getMoreArgs) {
    /**
     * This field shadows the repository passed to the superclass and is the one used for tab and
     * recommend requests.
     */
    private val repository: CollectionNotificationRepository = CollectionNotificationRepository // 子类特定的数据仓库
    /**
     * Set once a non-empty tab list arrives; after that the tab request is skipped.
     */
    private var hasTabs = false
    /**
     * Holds the notificationType of the last tagged group, and -1 means none yet, so the first
     * bean with type text gets a tag.
     */
    private var lastType: Int? = -1

    /**
     * Holds the list_id seen at the last loaded-state check, for isListIdChanged.
     */
    private var listId: Int? = -1

    override fun onReset() {
        // Clearing lastType lets the first group after a reset get its tag again.
        lastType = -1
        super.onReset()
    }

    /**
     * In the loaded state this compares the list_id argument with the stored one and then stores
     * it. For example, stored -1 and argument 2 returns true, and a second call with 2 returns
     * false. In other states super decides and listId is left unchanged.
     */
    override fun isListIdChanged() =
        if (networkState.value == NetworkState.loaded()) {
            (getMoreArgs()["list_id"] as? Int).let {
                (listId != it).also { _ -> listId = it }
            }
        } else {
            super.isListIdChanged()
        }


    /**
     * 创建时间标签项的辅助方法
     * @param notificationBean 通知数据
     * @return 时间标签项，如果不满足创建条件则返回null
     */
    fun createTimeTag(notificationBean: NotificationBean?): TimeFlagItem? {
        if (notificationBean == null) return null
        val title = notificationBean.notificationTypeText ?: return null
        // A second bean of the same type gets no tag, so a group that continues onto the next page
        // is not tagged twice.
        if (lastType == notificationBean.notificationType) return null
        // A type 2 tag is made only right after a type 1 tag. For example, lastType -1 with type 2
        // returns null.
        if (notificationBean.notificationType == 2
            && lastType != 1
        ) return null
        if (notificationBean.notificationType != null) {
            // Tagged types are recorded in order, and onLoadChanged reads the second entry.
            typeRecords.add(notificationBean.notificationType!!)
        }
        lastType = notificationBean.notificationType
        return TimeFlagItem(title, notificationBean.notificationType?.toLong())
    }

    /**
     * groupBy keeps the order in which keys first appear, so groups follow the order of their
     * first bean, and beans with the same type text that are not adjacent end up in one group. A
     * null newList falls back to super.
     */
    override fun convertToItems(newList: List<*>?): ArrayList<BaseNotificationItem> {
        // 按分组在每组前插入时间标签
        return newList?.filterIsInstance<NotificationBean>()
            ?.map { bean -> 
                bean.listId = getMoreArgs()["list_id"] as? Int
                createItem(bean)?.apply {
                    // Beans of type 1 are marked read when their item is built.
                    read = bean.notificationType == 1
                    sortOrder = 0
                }
            }
            ?.filterNotNull()?.groupBy { it.notificationBean?.notificationTypeText }?.values
            ?.map { list -> 
                listOfNotNull(createTimeTag(list.first().notificationBean)) + list
            }?.flatten()?.let { CollectionUtils.toArrayList(it) }
            ?: super.convertToItems(newList)
    }

    /**
     * 创建通知项的辅助方法
     * @param bean 通知数据
     * @return 创建的通知项，关注类通知缺少关注信息时返回null
     */
    fun createItem(bean: NotificationBean): BaseNotificationItem? {
        // Unlisted type codes fall back to NotificationEntry, the same item built for the
        // explicitly listed codes 57, 58, 52, 53, 54 and 50.
        return when (bean.type) {
            32, 20, 308, 309, 304, 315, 316, 41, 42, 306, 305, 303 -> {
                SpecialNotificationItem(bean)
            }
            113, 114, 311, 312, 317 -> {
                SpecialCardItem(bean)
            }
            57, 58, 52, 53, 54, 50 -> {
                NotificationEntry(bean)
            }
            110, 318 -> {
                CollectionNotification(bean)
            }
            111 -> {
                NotificationIdItem(bean)
            }
            55 -> {
                SimpleNotificationItem(bean)
            }
            56 -> {
                // followRequestInfo is preferred over newFollowerInfo. When both are null the
                // function returns null, and convertToItems drops the bean.
                FollowItem(
                    when {
                        bean.followRequestInfo != null -> bean.followRequestInfo?.apply {
                            type = "follow_request"
                        }

                        bean.newFollowerInfo != null -> bean.newFollowerInfo?.apply {
                            type = "new_follower"
                        }

                        else -> null
                    } ?: return null
                )
            }
            else -> {
                NotificationEntry(bean)
            }
        }
    }

    // 获取优质内容-推荐关注
    override fun onLoadChanged(type: Int, hasMore: Boolean) {

        if (!AccountUtils.isLogin()) return
        // Only an explicit false stops here; a null isEnabled lets the method continue.
        if (ClassRegistry.require(NotificationConfigSource::class.java, 203, 2).config.isEnabled == false) return
        if (this.isLoading) return
        if ((getMoreArgs()["list_id"] as? Int) != ListType.All.value) return

        // The model is cached by doNetWorkRequestAlone, so nothing is inserted until that request
        // has stored one.
        val result = NotificationDataCache.getCachedData()
        result ?: return

        // With at most one tagged type and no more pages, the card goes at the end, with position
        // items.size + 1.
        if (typeRecords.size <= 1 && !hasMore) {
            setItems(this.items + listOf(RecommendCardItem(result, items.size + 1)))
            setRecommendInserted(true)
            return
        } else {
            val updatedModel = repository.updateRecommend(result)
            // The card goes before the tag of the second recorded type. For example, typeRecords
            // [1, 2] with the type-2 tag at index 5 puts the card at index 5 with position 6. If
            // there is no second type or its tag is missing, nothing is inserted.
            val insertIndex = typeRecords.getOrNull(1)?.let { type ->
                items.indexOfFirst { it is TimeFlagItem && it.id?.toInt() == type }
                    .takeIf { it != -1 } ?: return
            } ?: return

            // These subList views are copied by the list concatenation before setItems is called.
            val before = items.subList(0, insertIndex)
            val after = items.subList(insertIndex, items.size)

            setItems(before + listOf(RecommendCardItem(updatedModel, before.size + 1)) + after)
            setRecommendInserted(true)
        }
    }

    fun removeItemAndClearUselessTimeTag(type: Int?, position: Int) {
        val items = itemsLiveData.value ?: return
        // Tags group by their text, which equals the type text of their beans, so each tag lands
        // in its own group. Groups left holding only tags are dropped, and items without a bean
        // group by toString, so they stay.
        val newItemsV2 = items.filterIndexed { i, _ -> i != position }
            .groupBy {
                when (it) {
                    is TimeFlagItem -> {
                        it.text
                    }
                    else -> {
                        it.notificationBean?.notificationTypeText ?: it.toString()
                    }
                }
            }.filter { items ->
                items.value.any { it !is TimeFlagItem }
            }.values.flatten()
        // postValue updates asynchronously, so the item list read right after this call may not
        // yet reflect the removal.
        itemsLiveData.postValue(newItemsV2)
    }

    override fun doNetWorkRequestAlone(loadType: Int, cursor: Long) {
        // The bean fetch starts at once and runs while the recommend and tab requests proceed.
        scope.launch (ThreadPools.io()){
            try {
                val result =
                    async { getBeanByCursor(cursor) }

                // Load type 3 skips both the recommend request and the tab request.
                if (loadType != 3) {
                    val isRecommendOn =
                        ClassRegistry.require(NotificationConfigSource::class.java, 203, 2).config.isEnabled
                            ?: false
                    if (isRecommendOn) {
                        // Under its own SupervisorJob this async is not a child of the launch, but
                        // a failure still rethrows at await and is handled by the catch.
                        val recommendFollowModel = async(SupervisorJob()) { repository.getRecommendFollowModel() }
                        recommendFollowModel.await()?.let { model ->
                            async(ThreadPools.main()) {
                                // loadRecommendFriends runs on the main dispatcher, and its result
                                // is cached for onLoadChanged.
                                repository.loadRecommendFriends(model)
                            }.await().let { mappedModel ->
                                NotificationDataCache.setCachedData(mappedModel)
                            }
                        }
                    }
                }
                AlogFacade.warn("CollectionNotificationPresenter","do netWorkRequestAlone $tabListModel ${tabListModel?.liveData?.value?.tabs} $hasTabs $loadType")

                // 已有空的tab列表时不再请求
                if (tabListModel?.liveData?.value?.tabs?.isEmpty() != true &&
                    !hasTabs &&
                    loadType != 3
                ) {
                    val tabList = async { repository.getTabList() }
                    val data = tabList.await()
                    tabListModel?.liveData?.postValue(data)
                    // An empty result leaves hasTabs false, but the empty list posted above blocks
                    // later requests through the first condition.
                    hasTabs = data.tabs?.isNotEmpty() == true
                    AlogFacade.warn("CollectionNotificationPresenter","getNotificationTabList ${data.tabs?.joinToString {  it.name.toString() }}")
                }

                // A null result and any exception both end in onEmptyResult.
                result.await()?.let {
                    applyTabResult(it, loadType)
                } ?: onEmptyResult()
            } catch (e: Exception) {
                onEmptyResult()
            }
        }
    }

    companion object {

    }
}
