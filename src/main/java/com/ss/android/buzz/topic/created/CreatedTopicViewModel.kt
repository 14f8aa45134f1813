/*
 * Builds the item list for a user's created-topics screen and publishes it through liveItems.
 * refresh and loadTopics fetch a page from the repository on a background dispatcher, one at a
 * time under loadLock, and pass the result to buildItems, which merges it with the items already
 * shown. cursor carries the paging position between calls: it is reset to 0 for the first page and
 * replaced by the cursor returned in allForums. generation lets refresh invalidate loads still in
 * flight, so a stale page is dropped instead of posted.
 */
package com.ss.android.buzz.topic.created

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.livedata.LiveDataUtils
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.topic.usertopic.DividerItem
import com.ss.android.buzz.topic.usertopic.EmptyFooter
import com.ss.android.buzz.topic.usertopic.NoMoreFooter
import com.ss.android.buzz.topic.usertopic.ProfileTopicAbnormalFooterState
import com.ss.android.buzz.topic.usertopic.ProfileTopicAbnormalPageState
import com.ss.android.buzz.topic.usertopic.ProfileTopicLynxData
import com.ss.android.buzz.topic.usertopic.SectionTitleItem
import com.ss.android.buzz.topic.usertopic.TopicListItemBase
import com.ss.android.buzz.topic.usertopic.TopicSectionHeader
import com.ss.android.buzz.topic.usertopic.TopicSeeMoreItem
import com.ss.android.buzz.topic.usertopic.UserCreatedTopicData
import com.ss.android.uilib.pagestate.IFooterState
import com.ss.android.uilib.pagestate.IPageState
import world.social.group.video.share.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CreatedTopicViewModel : ViewModel() {
    private val repository = UserForumRepository()
    /**
     * Paging position for the next fetch; 0 means the first page, which is also the only page that
     * gets the header sections.
     */
    private var cursor = 0
    /**
     * Serialises fetches so cursor is read, reset and advanced by one load at a time.
     */
    private val loadLock = Mutex()
    /**
     * Bumped only by refresh; each load captures it at call time and posts its result only if it
     * has not changed since.
     */
    @Volatile
    private var generation = 0
    /**
     * Flat list rendered by the screen: full-page states, section headers, forums, dividers and
     * one trailing footer.
     */
    val liveItems = MutableLiveData<List<TopicListItemBase>>()

    /**
     * Replaces everything shown with a single full-page loading state.
     */
    fun showLoading() {
        val items = arrayListOf<TopicListItemBase>()
        items.add(
            ProfileTopicAbnormalPageState(
                IPageState.PageState.PageState_LOADING
            )
        )
        LiveDataUtils.updateValue(liveItems, items)
    }

    /**
     * Copies the current items, drops the last one (normally the footer) and appends a loading
     * footer. It posts the result, so it can be called off the main thread.
     */
    fun showFooterLoading() {
        val items = arrayListOf<TopicListItemBase>()
        liveItems.value?.forEach {
            items.add(it)
        }
        items.removeAt(items.size - 1)
        items.add(
            ProfileTopicAbnormalFooterState(
                IFooterState.FooterState.Footer_LOADING,
                R.string.acg
            )
        )
        liveItems.postValue(items)
    }

    fun refresh(userId: Long) {
        // Incrementing before launching makes every earlier load, and any earlier refresh, fail
        // the generation check after its fetch.
        val gen = ++generation
        viewModelScope.launch(ThreadPools.background()) {
            loadLock.withLock {
                // Reset inside the lock so it cannot interleave with another load advancing cursor
                // in buildItems.
                cursor = 0
                val result = repository.fetchUserForumList(userId, 0)
                // Another refresh started while this fetch ran, so this result is stale and
                // nothing is posted.
                if (gen != generation) return@withLock
                liveItems.postValue(
                    buildItems(
                        userId,
                        result,
                        true
                    )
                )
            }
        }
    }

    /**
     * Appends a page to what is shown. It reads generation without bumping it, so a refresh issued
     * after this call discards this page.
     */
    fun loadTopics(userId: Long, isInit: Boolean) {
        val gen = generation
        viewModelScope.launch(ThreadPools.background()) {
            loadLock.withLock {
                // isInit only rewinds cursor; buildItems is still told to keep the current items.
                if (isInit) cursor = 0
                val result = repository.fetchUserForumList(userId, cursor)
                if (gen != generation) return@withLock
                liveItems.postValue(
                    buildItems(
                        userId,
                        result,
                        false
                    )
                )
            }
        }
    }

    /**
     * With isInit true the list starts empty. Otherwise it starts from the current items minus
     * full-page states, so a page loads on top of what is shown.
     */
    private fun buildItems(userId: Long, result: UserCreatedTopicData, isInit: Boolean): MutableList<TopicListItemBase> {
        val list = mutableListOf<TopicListItemBase>()
        if (!isInit) {
            liveItems.value?.filter {
                it !is ProfileTopicAbnormalPageState
            }?.let { list.addAll(it.toMutableList()) }
        }
        // Nothing to keep means an error replaces the whole page, with a different image for a
        // missing network than for other failures.
        if (list.isEmpty()) {
            if (result.exception != null) {
                if (result.exception is NetworkNotAvailabeException) {
                    list.add(
                        ProfileTopicAbnormalPageState(
                            IPageState.PageState.PageState_ERROR,
                            R.drawable.q4,
                            R.string.ace,
                            R.string.k7
                        )
                    )
                } else {
                    list.add(
                        ProfileTopicAbnormalPageState(
                            IPageState.PageState.PageState_ERROR,
                            R.drawable.q3,
                            R.string.ace,
                            R.string.k7
                        )
                    )
                }
                return list
            }
        } else {
            // The list is non-empty here. A trailing footer is dropped so it can be replaced by an
            // error footer or by the new page's footer.
            if (list[list.size - 1] is ProfileTopicAbnormalFooterState) {
                list.removeAt(list.size - 1)
            }
            if (result.exception != null) {
                if (result.exception is NetworkNotAvailabeException) {
                    list.add(
                        ProfileTopicAbnormalFooterState(
                            IFooterState.FooterState.Footer_ERROR,
                            R.string.ace,
                            R.string.k7
                        )
                    )
                } else {
                    list.add(
                        ProfileTopicAbnormalFooterState(
                            IFooterState.FooterState.Footer_ERROR,
                            R.string.acd,
                            R.string.acw
                        )
                    )
                }
                return list
            }
        }
        // Default content with a non-empty title and non-null content is shown alone. No sections,
        // forums or footer follow it.
        result.defaultContent?.let {
            if (!TextUtils.isEmpty(it.title) && it.content != null) {
                list.add(it)
                return list
            }
        }
        var needDivider = false
        // cursor is still 0 on the first page because it is only advanced further down, after
        // allForums is handled.
        if (cursor == 0) {
            result.lynxCardData?.let {
                list.add(ProfileTopicLynxData(it))
            }
            result.opinionTopicsEntranceItem?.let {
                val userName = it.userName
                val routerUrl = it.routerUrl
                if (!userName.isNullOrEmpty() && !routerUrl.isNullOrEmpty()) {
                    list.add(it)
                }
            }
            // The section of forums waiting to be managed appears only when the profile belongs to
            // the current user. Each of those forums is flagged as managed before it is added.
            val accountLoginHelper = ClassRegistry.require(AccountLoginHelper2::class.java, 294, 2)
            if (accountLoginHelper.isCurrentUser(userId)) {
                result.waitManageForums?.let {
                    val waitForms = it.forums
                    if (waitForms != null && waitForms.isNotEmpty()) {
                        list.add(SectionTitleItem)
                        waitForms.forEach { form ->
                            form.isManagedTopic = true
                            list.add(form)
                        }
                        list.add(
                            TopicSeeMoreItem(
                                it.hasMore ?: false,
                                it.title,
                                it.routerUrl
                            )
                        )
                        // Any earlier section sets needDivider so the next non-empty section is
                        // separated by a DividerItem.
                        needDivider = true
                    }
                }
            }
            result.followVisitForumModel?.let { model ->
                val forums = model.forums
                if (!forums.isNullOrEmpty()) {
                    if (needDivider) {
                        list.add(DividerItem)
                    }
                    list.add(TopicSectionHeader)

                    list.addAll(forums)
                    // The see-more row is added only when more exist and a non-empty routerUrl is
                    // available to open them.
                    val seeOrNot = model.hasMore
                    if (seeOrNot) {
                        val routerUrl = model.routerUrl
                        if (!routerUrl.isNullOrEmpty()) {
                            list.add(
                                TopicSeeMoreItem(
                                    true,
                                    null,
                                    model.routerUrl
                                )
                            )
                        }
                    }
                    needDivider = true
                }
            }
        }
        // An empty or missing allForums adds no forums and no footer, and cursor keeps its value.
        result.allForums?.let {
            val topicForms = it.forums
            if (!topicForms.isNullOrEmpty()) {
                if (cursor == 0) {
                    if (needDivider) {
                        list.add(DividerItem)
                    }
                    result.historicalGloryItem?.let { gloryItem ->
                        if (gloryItem.count > 0L) {
                            list.add(gloryItem)
                        }
                    }
                }
                list.addAll(topicForms)
                // The server's cursor becomes the start of the next loadTopics call.
                cursor = it.cursor

                // More pages get a loading footer. On the last page the viewer's own profile gets
                // NoMoreFooter and any other profile gets EmptyFooter.
                if (it.hasMore) {
                    list.add(
                        ProfileTopicAbnormalFooterState(
                            IFooterState.FooterState.Footer_LOADING,
                            R.string.acg
                        )
                    )
                } else {
                    val accountLoginHelper = ClassRegistry.require(AccountLoginHelper2::class.java, 294, 2)
                    if (!accountLoginHelper.isCurrentUser(userId)) {
                        list.add(EmptyFooter)
                    } else {
                        list.add(NoMoreFooter)
                    }
                }
            }
        }
        // keep a divider at the top of the list
        if (list.firstOrNull() !is DividerItem) list.add(0, DividerItem)
        // Example, own profile on the first page: 2 managed forums, 3 followed forums with more
        // and a URL, and 5 forums with no more give SectionTitleItem, 2, see-more, divider,
        // header, 3, see-more, divider, 5, NoMoreFooter. That is 17 items, plus the leading
        // divider for 18.
        return list
    }
}
