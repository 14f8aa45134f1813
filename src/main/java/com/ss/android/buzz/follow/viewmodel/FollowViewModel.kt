/*
 * Keeps the card list for the follow recommendation screen and publishes it to the UI through
 * LiveData. The repository does the fetching and reports back through the inner callback.
 * subscribe starts a first-page fetch and unsubscribe starts a next-page fetch. The shared loading
 * flag blocks a second request until onSuccess or onError clears it. On success, buildItems turns
 * the repository's raw users and category groups into cards, puts optional permission,
 * user-friends and header cards in front and a footer at the end, and the result either replaces
 * items on a pull or is appended. removeUser, the switch methods and the callback all edit items
 * in place and then emit a new KolRecommendState.
 */
package com.ss.android.buzz.follow.viewmodel

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.contact.service.ContactPermissionProvider
import com.bytedance.i18n.business.kolrecommend.service.RecommendLayoutProvider
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.facebook.userfriends.UserFriendsFetcher
import com.ss.android.buzz.facebook.userfriends.UserFriendsUnavailable
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.contacts.util.ContactsPermissionChecker
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.home.category.follow.kolrecommend.b.FollowFlags
import com.ss.android.buzz.home.category.follow.kolrecommend.c.RecommendState
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FailureResult
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendCallback
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendCollapseData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendEmptyData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendErrorData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendExpandData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendHead
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendLoadingData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendNoMoreData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRefreshData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendResult
import com.ss.android.buzz.home.category.follow.kolrecommend.data.TitleDescriptionItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategoriesItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategoryGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult
import com.ss.android.buzz.home.category.follow.kolrecommend.view.FooterErrorState
import com.ss.android.buzz.home.category.follow.kolrecommend.view.FooterLoadingState
import com.ss.android.buzz.home.category.follow.kolrecommend.view.FooterNoMoreState
import com.ss.android.buzz.home.category.follow.kolrecommend.view.PageErrorState
import com.ss.android.buzz.home.category.follow.kolrecommend.view.PageLoadingState
import com.ss.android.buzz.settings.IFollowLocalSettings
import com.ss.android.buzz.settings.IFollowSettings
import java.util.ArrayList
import java.util.LinkedList
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * mConfig decides the scene, whether loadKolData rebuilds the header, and whether permission cards
 * may appear (extraFlag). mActivity is only used for the contacts permission check.
 */
class FollowViewModel(private val mConfig: RecommendState, private val mActivity: FragmentActivity) : ViewModel() {

    /**
     * Source of the raw results: it holds the last result, which removeUser and loadKolData read,
     * and it runs fetch, fetchMore, refresh and loadMore.
     */
    private val repository: KolRecommendRepository =
        ClassRegistry.require(RecommendLayoutProvider::class.java, 240, 2).create()

    /**
     * Set by subscribe and unsubscribe and cleared only in onSuccess or onError. While it is true,
     * new fetches and removeUser return at once.
     */
    private var loading = false

    /**
     * A single callback instance is reused for every fetch, so all results write into the same
     * items field.
     */
    private val dataCallback = KolDataCallback()

    val tabIndex = MutableLiveData<Int>()
    private val uiStateData = MutableLiveData<KolRecommendState>()
    val uiState: LiveData<KolRecommendState>
        get() = uiStateData
    /**
     * Set to true whenever subscribe starts a first-page fetch.
     */
    val fbViewState = MutableLiveData<Boolean>()

    val badgeCount = MutableLiveData<Int>()
    /**
     * Set to the wall-clock time in milliseconds after each successful fetch.
     */
    private val lastUpdateTimeData = MutableLiveData<Long>()
    val lastUpdateTime: LiveData<Long>
        get() = lastUpdateTimeData
    private val recommendCountData = MutableLiveData<Int>()
    val recommendCount: LiveData<Int>
        get() = recommendCountData

    /**
     * The current card list. A pull replaces it with a new list, while appends, removals and
     * footer swaps change it in place, so a state that holds this same list sees those later
     * edits.
     */
    var items: MutableList<KolRecommendData> = ArrayList()
        private set

    /** What the follow page shows: 0 loading, 1 the people to follow, 2 the follow feed, 3 an error. */
    val pageState = MutableLiveData<Int>()

    /** A page state that the recommend list asks the follow page to load. */
    val loadPage = MutableLiveData<Int>()

    /** How many users the signed-in user follows, as the last fetch said. */
    val totalFollowNum = MutableLiveData<Long>()

    /** The query params that go with the next fetches. */
    var trackParams: Map<String, String> = emptyMap()
        set(value) {
            field = value
            // Each assignment is forwarded to the repository at once, so params set before a fetch
            // travel with it.
            trackEvent(value)
        }

    /**
     * LiveData.setValue may only be called on the main thread. Off it, postValue hands the value
     * over to the main thread instead.
     */
    fun updatePageState(state: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pageState.value = state
        } else {
            pageState.postValue(state)
        }
    }

    /** Fetches the people to follow again from the first page. */
    fun refresh() {
        // If a fetch is already running, subscribe returns early, so only the repository reset
        // takes effect.
        repository.refresh()
        subscribe()
    }

    fun setTabIndex(index: Int) {
        // MutableLiveData notifies observers on every set, even with an equal value, so the check
        // avoids repeat notifications.
        if (tabIndex.value == null || index != tabIndex.value) {
            tabIndex.value = index
        }
    }

    fun trackEvent(map: Map<String, String>) {
        repository.reportEvent(map)
    }

    /**
     * index points into items, while the user is matched by id in the repository's extras. Both
     * are removed so a later loadKolData rebuild does not bring the user back. Does nothing while
     * a fetch is running.
     */
    fun removeUser(oldUser: BuzzUser, index: Int) {
        if (loading) {
            return
        }

        sendEvent(FollowEvents.RecommendUserDelete(oldUser.userId.toString()))

        // The repository result and its extras must be non-null here, or the !! throws. The extras
        // list must also be mutable for removeAt to work.
        val extras = repository.result?.extras!!
        val newResult = extras.indexOfFirst {
            it is BuzzUser && it.userId == oldUser.userId
        }

        if (newResult >= 0) {
            extras.removeAt(newResult)
        }

        // A negative index removes nothing from the visible list and emits no new state. The
        // copied list gives observers a new list instance.
        if (index >= 0) {
            items.removeAt(index)
            uiStateData.value = KolRecommendState(ArrayList(items), forceRefresh = false)
        }
    }

    fun refreshKolData() {
        repository.loadMore()
    }

    /**
     * First shows the current items again, if there are any. Then, when the header is enabled, it
     * rebuilds cards from the repository's last result and replaces items only if the rebuild
     * produced at least one card.
     */
    fun loadKolData() {
        viewModelScope.launch(ThreadPools.coroutineDispatcher()) {
            updateItems(items)
            if (!mConfig.showHeader) {
                return@launch
            }

            val host = repository.result
            // In the follow feed the header shows once the repository reports the result as
            // loaded.
            val shouldShowHeader = mConfig.scene == KOLScene.FOLLOW_FEED && host.loaded

            val shouldContactFriendsShow = when {
                (mConfig.scene == KOLScene.FOLLOW_FEED || mConfig.scene == KOLScene.RECOMMEND_CARD_VERTICAL) && obtainSettings(IFollowSettings::class).contactFriendsFunctionConfig().get() -> {
                    host.loaded
                }
                // Explore-people hides the contacts card if permission is already granted and the
                // contacts view was shown before. Otherwise it follows the loaded flag.
                mConfig.scene == KOLScene.EXPLORE_PEOPLE && obtainSettings(
                        IFollowSettings::class
                    ).contactFriendsFunctionConfig().get() -> {
                    val hasPermission = ContactsPermissionChecker().checkContactsPermission(mActivity)
                    if (hasPermission && obtainLocalSettings(IFollowLocalSettings::class).showedContactsView) {
                        false
                    } else {
                        host.loaded
                    }
                }
                else -> {
                    false
                }
            }

            val updateOnFbChange = TempSettings.fbRelationConfig2.isEnabled()

            val showFbView = if (updateOnFbChange) {
                // The friends lookup runs as a child coroutine and is awaited right away. The card
                // shows whenever the result is anything other than UserFriendsUnavailable.
                async {
                    ClassRegistry.require(UserFriendsFetcher::class.java, 301, 2).fetchUserFriends() != UserFriendsUnavailable
                }.await()
            } else {
                false
            }

            CoreUtils.logger.log(
                TAG,
                "initKolData showFbView = $showFbView"
            )
            CoreUtils.logger.log(
                TAG,
                "initKolData shouldContactFriendsShow = $shouldContactFriendsShow"
            )

            val newCards = buildItems(
                host.extras,
                host.hasMore,
                shouldShowHeader,
                host.recommendKOLHead,
                shouldContactFriendsShow,
                showFbView
            )
            if (newCards.size > 0) {
                items = newCards
                updateItems(items)
            }
        }
    }

    /**
     * Starts a first-page fetch, which onSuccess treats as a pull when the repository reports it
     * so.
     */
    fun subscribe() {
        if (loading) {
            return
        }
        loading = true
        fbViewState.value = true
        repository.fetch(dataCallback)
    }

    /**
     * Despite its name, this requests the next page through fetchMore under the same loading
     * guard.
     */
    fun unsubscribe() {
        if (loading) {
            return
        }
        loading = true
        repository.fetchMore(dataCallback)
    }

    /**
     * Swaps a footer error for the footer loading card. If no error card is present, the loading
     * card is still appended.
     */
    fun switchToEmptyView() {
        items.remove(FooterErrorState.INSTANCE)
        items.add(FooterLoadingState.INSTANCE)
        uiStateData.value = KolRecommendState(items, forceRefresh = false)
    }

    /**
     * Swaps the page error for the page loading card and asks for a full redraw with forceRefresh
     * true.
     */
    fun switchToErrorView() {
        items.remove(PageErrorState.INSTANCE)
        items.add(PageLoadingState.INSTANCE)
        uiStateData.value = KolRecommendState(items, forceRefresh = true)
    }

    fun trackEventObject(map: Map<String, Any>) {
        repository.setTrackParams(map)
    }

    /**
     * An empty or null list leaves both the tab and the state untouched. A non-empty one selects
     * tab 1.
     */
    private fun updateItems(items: List<KolRecommendData>?) {
        if (items?.isNotEmpty() == true) {
            setTabIndex(1)
            uiStateData.value = KolRecommendState(items, forceRefresh = true)
        }
    }

    /**
     * Compares only UserResult cards by user id. Any other card type is never treated as a
     * duplicate. The scan is linear over items for each call.
     */
    private fun containsUser(target: KolRecommendData): Boolean {
        items.forEach {
            if (it is UserResult && target is UserResult && it.user.userId == target.user.userId) {
                return true
            }
        }
        return false
    }

    private fun addUserItem(list: LinkedList<KolRecommendData>, user: BuzzUser) {
        list.add(UserResult(user))
    }

    /**
     * Dedup runs only when isRefresh is true. The one caller passes false, so every new card,
     * footer included, is appended.
     */
    private fun appendItems(resultList: List<KolRecommendData>, isRefresh: Boolean) {
        if (isRefresh) {
            resultList.forEach { kolRecommendData ->
                if (!containsUser(kolRecommendData)) {
                    items.add(kolRecommendData)
                }
            }
        } else {
            items.addAll(resultList)
        }
    }

    /**
     * Types in responseList other than BuzzUser and UserCategoryGroup are dropped. Each front card
     * uses addFirst, so the last one added ends up on top. Example with permission missing and the
     * friends card on: the list goes from users to Error, Empty, users; then Loading, Error,
     * Empty, users; then NoMore, Loading, Error, Empty, users; and the title goes above all of
     * them.
     */
    private fun buildItems(
        responseList: List<Any>,
        hasMore: Boolean,
        shouldShowHeader: Boolean,
        recommendKOLHead: KolRecommendHead?,
        shouldContactFriendsShow: Boolean,
        shouldFacebookShow: Boolean
    ): MutableList<KolRecommendData> {

        val resultList = LinkedList<KolRecommendData>()
        responseList.forEach { data ->
            when (data) {
                is BuzzUser -> addUserItem(resultList, data)
                is UserCategoryGroup -> resultList.add(UserCategoriesItem(data))
            }
        }

        // 添加授权卡片
        if (shouldContactFriendsShow && mConfig.extraFlag == true) {
            // The permission cards are wanted when the provider's check on the app context returns
            // false.
            val shouldShowPermission = !(ClassRegistry.require(ContactPermissionProvider::class.java, 610, 2).check(AppContextHolder.getInstance().context))

            if (shouldShowPermission || shouldFacebookShow) {
                resultList.addFirst(KolRecommendEmptyData.INSTANCE)
                resultList.addFirst(KolRecommendErrorData.INSTANCE)
            }

            if (shouldShowPermission) {
                resultList.addFirst(KolRecommendLoadingData.INSTANCE)
            }

            if (shouldFacebookShow) {
                resultList.addFirst(KolRecommendNoMoreData.INSTANCE)
            }
        }

        // 添加推荐文案
        if (shouldShowHeader) {
            recommendKOLHead?.run {
                resultList.addFirst(TitleDescriptionItem(headTitle, headDescription))
            }
        }

        // A footer is added only when some card exists, so an empty response returns an empty list
        // and loadKolData keeps the old items. Which footer is used depends on the flag and on
        // hasMore.
        if (resultList.size > 0) {
            if (FollowFlags.useNewAbnormalPageState) {
                if (hasMore) {
                    resultList.add(FooterLoadingState.INSTANCE)
                } else {
                    resultList.add(FooterNoMoreState())
                }
            } else {
                if (hasMore) {
                    resultList.add(KolRecommendCollapseData.INSTANCE)
                } else {
                    resultList.add(KolRecommendRefreshData.INSTANCE)
                }
            }
        }
        return resultList
    }


    inner class KolDataCallback : KolRecommendCallback {
        override fun onError(e: Exception) {
            // With the new page states, a failure with no user cards left clears the list down to
            // a single page error. If users remain, a footer error is appended below them. The old
            // path appends a FailureResult or the expand card instead.
            val lastItems = items
            if (FollowFlags.useNewAbnormalPageState) {
                lastItems.remove(FooterLoadingState.INSTANCE)
                lastItems.remove(PageLoadingState.INSTANCE)
                val selectRes = lastItems.filterTo(ArrayList()) {
                    it is UserResult
                }
                if (selectRes.isEmpty()) {
                    lastItems.clear()
                    lastItems.add(PageErrorState.INSTANCE)
                } else {
                    lastItems.add(FooterErrorState.INSTANCE)
                }
            } else {
                lastItems.remove(KolRecommendCollapseData.INSTANCE)
                val selectRes = lastItems.filterTo(ArrayList()) {
                    it is UserResult
                }
                if (selectRes.isEmpty()) {
                    lastItems.add(FailureResult(e))
                } else {
                    lastItems.add(KolRecommendExpandData.INSTANCE)
                }
            }
            uiStateData.value = KolRecommendState(items, forceRefresh = false)
            // Cleared only after the state is emitted, so a retry cannot start before the error
            // card is shown.
            loading = false
        }

        override fun onSuccess(dataModel: KolRecommendResult, isPull: Boolean) {
            viewModelScope.launch(ThreadPools.coroutineDispatcher()) {
                // The header is rebuilt only on pulls. Appended pages never bring a second title.
                val shouldShowHeader = mConfig.scene == KOLScene.FOLLOW_FEED && isPull

                val shouldContactFriendsShow = when {
                    mConfig.scene == KOLScene.FOLLOW_FEED && obtainSettings(
                            IFollowSettings::class
                        ).contactFriendsFunctionConfig().get() -> {
                        dataModel.loaded
                    }
                    mConfig.scene == KOLScene.EXPLORE_PEOPLE && obtainSettings(
                            IFollowSettings::class
                        ).contactFriendsFunctionConfig().get() -> {
                        val hasPermission = ContactsPermissionChecker().checkContactsPermission(mActivity)
                        if (hasPermission && obtainLocalSettings(IFollowLocalSettings::class).showedContactsView) {
                            false
                        } else {
                            dataModel.loaded
                        }
                    }
                    else -> {
                        mConfig.scene == KOLScene.RECOMMEND_CARD_VERTICAL && obtainSettings(
                                IFollowSettings::class
                            ).contactFriendsFunctionConfig().get() && dataModel.loaded
                    }
                }

                val updateOnFbChange = TempSettings.fbRelationConfig2.isEnabled()

                val showFbView = if (updateOnFbChange) {
                    async {
                        ClassRegistry.require(UserFriendsFetcher::class.java, 301, 2).fetchUserFriends() != UserFriendsUnavailable
                    }.await()
                } else {
                    false
                }

                CoreUtils.logger.log(
                    TAG,
                    "mDataLoadCallback showFbView = $showFbView"
                )
                CoreUtils.logger.log(
                    TAG,
                    "mDataLoadCallback shouldContactFriendsShow = $shouldContactFriendsShow"
                )

                val newCards = buildItems(
                    dataModel.extras,
                    dataModel.hasMore,
                    shouldShowHeader,
                    dataModel.recommendKOLHead,
                    shouldContactFriendsShow,
                    showFbView
                )

                // A pull replaces the whole list. A next page first removes the current footer,
                // and the new cards bring their own footer, so exactly one stays at the end.
                if (isPull) {
                    items = newCards
                } else {
                    if (FollowFlags.useNewAbnormalPageState) {
                        items.remove(FooterLoadingState.INSTANCE)
                    } else {
                        items.remove(KolRecommendCollapseData.INSTANCE)
                    }
                    appendItems(newCards, false)
                }
                // The follow feed switches to tab 1 on any success, but only if it is not already
                // there.
                if (tabIndex.value != 1 && mConfig.scene == KOLScene.FOLLOW_FEED) {
                    tabIndex.value = 1
                }
                uiStateData.value = KolRecommendState(items, forceRefresh = isPull)
                lastUpdateTimeData.value = System.currentTimeMillis()
                // Published straight from the result on every success, whether it was a pull or a
                // next page.
                totalFollowNum.value = dataModel.followCount
                loading = false
            }
        }
    }

    companion object {
        /**
         * Log tag for the showFbView and shouldContactFriendsShow messages.
         */
        private const val TAG = "FollowComponentViewModel"
    }
}
